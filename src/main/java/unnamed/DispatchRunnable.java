package unnamed;

import android.animation.ValueAnimator;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.IBinder;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.ActionBarContextView;
import androidx.appcompat.widget.ForwardingListener;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.compose.ui.platform.AndroidComposeView;
import androidx.constraintlayout.helper.widget.Carousel;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.ListFragment;
import androidx.preference.EditTextPreferenceDialogFragmentCompat;

import com.android.volley.VolleyError;
import com.singh.daman.proprogressviews.CircleArcProgress;
import com.singh.daman.proprogressviews.CircleLineProgress;
import com.singh.daman.proprogressviews.DottedArcProgress;
import com.singh.daman.proprogressviews.DoubleArcProgress;

import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.locks.Lock;

import kotlin.collections.EmptySet;
import kotlin.collections.builders.SetBuilder;

/**
 * One Runnable type for many posted actions; kind selects the action, and target must be the type
 * that case casts to or run throws ClassCastException. Any kind above 28 treats target as a
 * DeferredRefresh.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Reads the ids of all flagged rows from the modification log into a set. Case 21 calls this
     * between d() and l() on the writable database.
     */
    public SetBuilder queryInvalidatedTables() {
        TableChangeTracker tracker = (TableChangeTracker) this.target;
        SetBuilder setBuilder = new SetBuilder();
        Cursor cursor = tracker.database.query(new RawQuery("SELECT * FROM room_table_modification_log WHERE invalidated = 1;", 7), null);
        try {
            while (cursor.moveToNext()) {
                setBuilder.add(Integer.valueOf(cursor.getInt(0)));
            }
        } catch (Throwable t) {
            // The cursor is closed on both the failure and the success path, and the original
            // error is rethrown.
            CloseableSupport.closeFinally(cursor, t);
            throw t;
        }
        CloseableSupport.closeFinally(cursor, null);
        SetBuilder result = setBuilder.c();
        // cleanupStatement runs only when at least one row was flagged, so an empty result leaves
        // the log alone.
        if (!result.isEmpty()) {
            if (((TableChangeTracker) this.target).cleanupStatement == null) {
                throw new IllegalStateException("Required value was null.");
            }
            SqlStatement statement = ((TableChangeTracker) this.target).cleanupStatement;
            if (statement == null) {
                throw new IllegalArgumentException("Required value was null.");
            }
            statement.execute();
        }
        return result;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ActionBarContextView actionBarContextView = (ActionBarContextView) this.target;
                actionBarContextView.showOverflowMenu();
                return;
            case 1:
                // Blocks on the reference queue and hands each enqueued reference to reap. The
                // loop has no exit, so this needs a thread of its own.
                ReferenceReaper reaper = (ReferenceReaper) this.target;
                while (true) {
                    try {
                        reaper.reap((TrackedReference) ((ReferenceQueue) reaper.queue).remove());
                    } catch (InterruptedException unused) {
                        Thread.currentThread().interrupt();
                    }
                }
            case 2:
                AndroidComposeView composeView = (AndroidComposeView) this.target;
                // Removing pending copies of this runnable first keeps a queued duplicate from
                // replaying the same event again.
                composeView.removeCallbacks(this);
                MotionEvent lastEvent = composeView.Q0;
                if (lastEvent != null) {
                    int toolType = lastEvent.getToolType(0);
                    boolean mouse = 3 == toolType;
                    int actionMasked = lastEvent.getActionMasked();
                    // Tool type 3 is a mouse. A mouse event is replayed unless it was ACTION_UP or
                    // ACTION_HOVER_EXIT; other tools are replayed unless it was ACTION_UP.
                    if ((mouse && actionMasked != 10 && actionMasked != 1) || (!mouse && actionMasked != 1)) {
                        // Hover enter or hover move (9 or 7) is replayed as ACTION_HOVER_MOVE (7);
                        // anything else is replayed as ACTION_MOVE (2).
                        int eventAction = actionMasked != 7 && actionMasked != 9 ? 2 : 7;
                        AndroidComposeView composeView2 = (AndroidComposeView) this.target;
                        composeView2.C(lastEvent, eventAction, composeView2.R0, false);
                    }
                }
                return;
            case 3:
                ListAutoScroller autoScroller = (ListAutoScroller) this.target;
                if (autoScroller.animating) {
                    boolean reset = autoScroller.needsReset;
                    ScrollRamp ramp = autoScroller.ramp;
                    // A reset restarts the ramp from now; stopTime -1 means no stop time is set
                    // yet.
                    if (reset) {
                        autoScroller.needsReset = false;
                        long startTime = AnimationUtils.currentAnimationTimeMillis();
                        ramp.startTime = startTime;
                        ramp.stopTime = -1L;
                        ramp.lastTime = startTime;
                        ramp.stopValue = 0.5f;
                    }
                    // Stops once rampDownDuration has passed after stopTime, or as soon as
                    // shouldAnimate turns false.
                    if ((ramp.stopTime > 0 && AnimationUtils.currentAnimationTimeMillis() > ramp.stopTime + ((long) ramp.rampDownDuration)) || !autoScroller.shouldAnimate()) {
                        autoScroller.animating = false;
                        return;
                    }
                    // A single ACTION_CANCEL (3) is sent to the target view, only on the first
                    // tick after needsCancel is set.
                    if (autoScroller.needsCancel) {
                        autoScroller.needsCancel = false;
                        long cancelTime = SystemClock.uptimeMillis();
                        MotionEvent cancelEvent = MotionEvent.obtain(cancelTime, cancelTime, 3, 0.0f, 0.0f, 0);
                        autoScroller.targetView.onTouchEvent(cancelEvent);
                        cancelEvent.recycle();
                    }
                    // lastTime stays 0 until the ramp has been started, and a delta cannot be
                    // measured from 0.
                    if (ramp.lastTime == 0) {
                        throw new RuntimeException("Cannot compute scroll delta before calling start()");
                    }
                    long now = AnimationUtils.currentAnimationTimeMillis();
                    float value = ramp.valueAt(now);
                    long elapsed = now - ramp.lastTime;
                    ramp.lastTime = now;
                    // The factor 4v(1 - v) is 0 at v = 0 and v = 1 and peaks at 1 when v = 0.5.
                    // With elapsed 16 and velocity 2 at v = 0.5, the list scrolls 16 * 1 * 2 = 32.
                    autoScroller.listView.scrollListBy((int) (((float) elapsed) * (((-4.0f) * value * value) + (4.0f * value)) * ramp.velocity));
                    View scrollTarget = autoScroller.targetView;
                    WeakHashMap animatorMap = ViewSupport.animatorMap;
                    // Reposting on the next animation frame keeps scrolling until one of the stop
                    // checks above returns.
                    scrollTarget.postOnAnimation(this);
                    return;
                }
                return;
            case 4:
                Carousel carousel = (Carousel) this.target;
                carousel.P.setProgress(0.0f);
                int carouselIndex = carousel.O;
                throw null;
            case 5:
                CircleArcProgress circleArcProgress = (CircleArcProgress) this.target;
                int arcAngle = circleArcProgress.B;
                // The arc shrinks by 15 every 30 ms. Because the check is >= 1, a value of 10
                // steps to -5 and is drawn once before the next tick resets it to 360.
                if (arcAngle >= 1) {
                    arcAngle -= 15;
                    circleArcProgress.B = arcAngle;
                } else {
                    circleArcProgress.B = 360;
                }
                circleArcProgress.invalidate();
                // Reposting itself keeps this animation running indefinitely; the loop has no stop
                // condition of its own.
                circleArcProgress.postDelayed(this, 30L);
                return;
            case 6:
                CircleLineProgress circleLineProgress = (CircleLineProgress) this.target;
                int lineAngle = circleLineProgress.B;
                // Steps by 5 up to 180 and by 15 beyond, so the second half moves faster: 180 goes
                // to 185, and 360 goes to 375, which then resets to 1.
                if (lineAngle > 360) {
                    circleLineProgress.B = 1;
                } else {
                    if (lineAngle <= 180) {
                        circleLineProgress.B = lineAngle + 5;
                    } else {
                        circleLineProgress.B = lineAngle + 15;
                    }
                }
                circleLineProgress.invalidate();
                circleLineProgress.postDelayed(this, 30L);
                return;
            case 7:
                ViewTransitionEndTask transitionEnd = (ViewTransitionEndTask) this.target;
                transitionEnd.container.endViewTransition(transitionEnd.child);
                transitionEnd.listener.onEnd();
                return;
            case 8:
                ListenerDispatcher.dispatch(4, (ArrayList) this.target);
                return;
            case 9:
                DialogFragment dialogFragment = (DialogFragment) this.target;
                dialogFragment.mOnDismissListener.onDismiss(dialogFragment.mDialog);
                return;
            case 10:
                DottedArcProgress dottedArcProgress = (DottedArcProgress) this.target;
                int dot1 = dottedArcProgress.B;
                // The six dot angles each advance by 10 and wrap to 1 on their own once past 360.
                // Their spacing therefore shifts a little whenever one dot wraps before the
                // others.
                if (dot1 <= 360) {
                    dottedArcProgress.B = dot1 + 10;
                } else {
                    dottedArcProgress.B = 1;
                }
                int dot2 = dottedArcProgress.C;
                if (dot2 <= 360) {
                    dottedArcProgress.C = dot2 + 10;
                } else {
                    dottedArcProgress.C = 1;
                }
                int dot3 = dottedArcProgress.D;
                if (dot3 <= 360) {
                    dottedArcProgress.D = dot3 + 10;
                } else {
                    dottedArcProgress.D = 1;
                }
                int dot4 = dottedArcProgress.E;
                if (dot4 <= 360) {
                    dottedArcProgress.E = dot4 + 10;
                } else {
                    dottedArcProgress.E = 1;
                }
                int dot5 = dottedArcProgress.F;
                if (dot5 <= 360) {
                    dottedArcProgress.F = dot5 + 10;
                } else {
                    dottedArcProgress.F = 1;
                }
                int dot6 = dottedArcProgress.G;
                if (dot6 <= 360) {
                    dottedArcProgress.G = dot6 + 10;
                } else {
                    dottedArcProgress.G = 1;
                }
                dottedArcProgress.invalidate();
                dottedArcProgress.postDelayed(this, 30L);
                return;
            case 11:
                DoubleArcProgress doubleArcProgress = (DoubleArcProgress) this.target;
                int outerAngle = doubleArcProgress.B;
                // The outer arc turns up by 10 and the inner arc down by 15 on each tick, so the
                // two arcs rotate in opposite directions.
                if (outerAngle <= 360) {
                    doubleArcProgress.B = outerAngle + 10;
                } else {
                    doubleArcProgress.B = 1;
                }
                int innerAngle = doubleArcProgress.C;
                if (innerAngle >= 1) {
                    innerAngle -= 15;
                    doubleArcProgress.C = innerAngle;
                } else {
                    doubleArcProgress.C = 360;
                }
                doubleArcProgress.invalidate();
                doubleArcProgress.postDelayed(this, 30L);
                return;
            case 12:
                RefreshableDrawable drawable = (RefreshableDrawable) this.target;
                drawable.update(true);
                drawable.invalidateSelf();
                return;
            case 13:
                DrawerEdgeCallback edgeCallback = (DrawerEdgeCallback) this.target;
                int edgeSize = edgeCallback.dragHelper.o;
                int gravity = edgeCallback.gravity;
                // Gravity 3 is LEFT and 5 is RIGHT. The peek position leaves edgeSize pixels of
                // the drawer on screen: a 300-wide left drawer with edgeSize 20 peeks at left =
                // -280, and a right drawer in a 1080-wide layout peeks at 1060.
                boolean leftEdge = gravity == 3;
                DrawerLayout drawerLayout = edgeCallback.drawer;
                View drawerView;
                int peekLeft;
                if (leftEdge) {
                    drawerView = drawerLayout.f(3);
                    peekLeft = (drawerView != null ? -drawerView.getWidth() : 0) + edgeSize;
                } else {
                    drawerView = drawerLayout.f(5);
                    peekLeft = drawerLayout.getWidth() - edgeSize;
                }
                // Peeks only when the drawer shows less than the peek width, and only while j
                // reports 0 for it.
                if (drawerView != null
                        && ((leftEdge && drawerView.getLeft() < peekLeft) || (!leftEdge && drawerView.getLeft() > peekLeft))
                        && drawerLayout.j(drawerView) == 0) {
                    DrawerLayoutParams peekParams = (DrawerLayoutParams) drawerView.getLayoutParams();
                    edgeCallback.dragHelper.u(drawerView, peekLeft, drawerView.getTop());
                    peekParams.peeking = true;
                    drawerLayout.invalidate();
                    View otherDrawer = drawerLayout.f(gravity != 3 ? 3 : 5);
                    if (otherDrawer != null) {
                        drawerLayout.c(otherDrawer, true);
                    }
                    // Children receive ACTION_CANCEL once per peek; setting R keeps later peeks
                    // from cancelling them again.
                    if (!drawerLayout.R) {
                        long peekCancelTime = SystemClock.uptimeMillis();
                        MotionEvent peekCancelEvent = MotionEvent.obtain(peekCancelTime, peekCancelTime, 3, 0.0f, 0.0f, 0);
                        int childCount = drawerLayout.getChildCount();
                        int childIndex = 0;
                        while (childIndex < childCount) {
                            drawerLayout.getChildAt(childIndex).dispatchTouchEvent(peekCancelEvent);
                            childIndex++;
                        }
                        peekCancelEvent.recycle();
                        drawerLayout.R = true;
                    }
                }
                return;
            case 14:
                ((EditTextPreferenceDialogFragmentCompat) this.target).m();
                return;
            case 15:
                ScrollbarFader fader = (ScrollbarFader) this.target;
                int fadeState = fader.animationState;
                ValueAnimator fadeAnimator = fader.fadeAnimator;
                // Only states 1 and 2 start a fade-out, and a running animation (state 1) is
                // cancelled first. The fade starts from the current animated value, so the alpha
                // does not jump.
                if (fadeState != 1) {
                    if (fadeState != 2) {
                        return;
                    }
                } else {
                    fadeAnimator.cancel();
                }
                fader.animationState = 3;
                fadeAnimator.setFloatValues(((Float) fadeAnimator.getAnimatedValue()).floatValue(), 0.0f);
                fadeAnimator.setDuration(500);
                fadeAnimator.start();
                return;
            case 16:
                ((ForwardingListener) this.target).onLongPress();
                return;
            case 17:
                ((androidx.fragment.app.h) this.target).d();
                return;
            case 18:
                ((androidx.fragment.app.t) this.target).x(true);
                return;
            case 19:
                ThrottledUpdater updater = (ThrottledUpdater) this.target;
                // pending is cleared before update so that update can schedule another throttled
                // run.
                updater.pending = false;
                updater.update();
                return;
            case 20:
                BitmapLoader loader = (BitmapLoader) this.target;
                for (BatchedRequest batched : (Collection<BatchedRequest>) loader.batchedResponses.values()) {
                    Iterator containerIterator = batched.containers.iterator();
                    while (containerIterator.hasNext()) {
                        BitmapContainer container = (BitmapContainer) containerIterator.next();
                        BitmapListener listener = container.listener;
                        // Containers whose listener is null are skipped. An error takes precedence
                        // over any bitmap in the same batch.
                        if (listener != null) {
                            VolleyError error = batched.error;
                            if (error == null) {
                                container.bitmap = batched.responseBitmap;
                                listener.onResponse(container, false);
                            } else {
                                listener.onErrorResponse(error);
                            }
                        }
                    }
                }
                // Clearing the map and batchRunnable lets the next finished response start a new
                // batch.
                loader.batchedResponses.clear();
                loader.batchRunnable = null;
                return;
            case 21:
                Lock readLock = ((TableChangeTracker) this.target).database.readWriteLock.readLock();
                readLock.lock();
                Set invalidated;
                try {
                    try {
                        // compareAndSet lets only one run consume each refresh request; the check
                        // also skips while u() on the writable database is true.
                        if (((TableChangeTracker) this.target).canRefresh() && ((TableChangeTracker) this.target).pendingRefresh.compareAndSet(true, false) && !((TableChangeTracker) this.target).database.getOpenHelper().z().u()) {
                            androidx.sqlite.db.framework.a writableDb = ((TableChangeTracker) this.target).database.getOpenHelper().z();
                            // queryInvalidatedTables runs between d() and l(); W() runs only when
                            // the query did not throw.
                            writableDb.d();
                            try {
                                invalidated = queryInvalidatedTables();
                                writableDb.W();
                            } finally {
                                writableDb.l();
                            }
                        } else {
                            return;
                        }
                    } finally {
                        readLock.unlock();
                    }
                } catch (IllegalStateException | SQLiteException unused2) {
                    // A closed or failing database counts as no table invalidated, so observers
                    // are not notified.
                    invalidated = EmptySet.c;
                }
                if (invalidated.isEmpty()) {
                    return;
                }
                TableChangeTracker changeTracker = (TableChangeTracker) this.target;
                // Observers are notified while holding the observerMap lock, so the map cannot
                // change during the iteration.
                synchronized (changeTracker.observerMap) {
                    ObserverIterator observerIterator = (ObserverIterator) changeTracker.observerMap.iterator();
                    while (observerIterator.hasNext()) {
                        ((ObserverEntry) ((Map.Entry) observerIterator.next()).getValue()).notifyTables(invalidated);
                    }
                }
                return;
            case 22:
                ViewGroup viewGroup = ((ListFragment) this.target).D;
                viewGroup.focusableViewAvailable(viewGroup);
                return;
            case 23:
                ListPopupWindow listPopupWindow = (ListPopupWindow) this.target;
                View anchorView = listPopupWindow.getAnchorView();
                // A popup needs an anchor attached to a window; without a window token, showing it
                // is skipped.
                if (anchorView == null || anchorView.getWindowToken() == null) {
                    return;
                }
                listPopupWindow.show();
                return;
            case 24:
                ((PendingAction) this.target).perform();
                return;
            case 25:
                RemoveCallbacksTask removeTask = (RemoveCallbacksTask) this.target;
                // Connections are keyed by the messenger's binder, so removal needs the same
                // binder that registered them.
                IBinder binder = removeTask.callbacks.messenger.getBinder();
                removeTask.service.connections.remove(binder);
                return;
            case 26:
                DisconnectTask disconnectTask = (DisconnectTask) this.target;
                IBinder binder2 = disconnectTask.callbacks.messenger.getBinder();
                disconnectTask.service.connections.remove(binder2);
                return;
            case 27:
                androidx.mediarouter.app.d routeDialog = (androidx.mediarouter.app.d) this.target;
                routeDialog.f(true);
                routeDialog.a0.requestLayout();
                routeDialog.a0.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutDispatcher(routeDialog, 3));
                return;
            case 28:
                androidx.mediarouter.app.d routeDialog2 = ((RouteDialogTask) this.target).dialog;
                if (routeDialog2.i0 != null) {
                    routeDialog2.i0 = null;
                    if (routeDialog2.y0) {
                        routeDialog2.m(routeDialog2.z0);
                        return;
                    }
                    return;
                }
                return;
            default:
                ((DeferredRefresh) this.target).refresh();
                return;
        }
    }
}
