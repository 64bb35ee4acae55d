/*
 * Decides whether to show the Play in-app review prompt and runs the request, keeping its counters
 * and timestamps in one private SharedPreferences file. Builder gathers thresholds and listeners;
 * the constructor registers the manager as an observer of the activity's lifecycle and counts one
 * launch per app start. checkAndRequestReview runs the gates in shouldRequestReview, then
 * requestReview fetches ReviewInfo, handleReviewInfoSuccess records the request time, and
 * launchReviewFlow shows the flow, whose outcome marks the review completed or adds a decline. A
 * failed ReviewInfo fetch is retried through a main-looper Handler up to maxRetries, and onDestroy
 * clears pending retries and the in-progress flag. State, condition and error listeners are told
 * of each step.
 */
package com.telvanex.reviewmanager;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * 应用内评分管理器
 */
public class InAppReviewManager implements DefaultLifecycleObserver {
    /**
     * Shared by the Timber logs here and by ReviewAnalytics, so every log line of this manager
     * uses one tag.
     */
    private static final String TAG = "InAppReviewManager";

    // SharedPreferences 键值
    private static final String PREFS_NAME = "in_app_review_prefs";
    /**
     * Incremented once per app start by incrementLaunchCount and compared against minLaunches.
     */
    private static final String KEY_LAUNCH_COUNT = "launch_count";
    /**
     * Epoch milliseconds of the first counted launch; 0 means not yet written.
     */
    private static final String KEY_FIRST_LAUNCH_TIME = "first_launch_time";
    /**
     * Epoch milliseconds when ReviewInfo was last obtained; 0 means never, which skips the
     * rate-limit gate.
     */
    private static final String KEY_LAST_REVIEW_REQUEST = "last_review_request";
    private static final String KEY_REVIEW_COMPLETED = "review_completed";
    /**
     * Incremented on each failed launch of the review flow and compared against
     * maxDeclinedAttempts.
     */
    private static final String KEY_REVIEW_DECLINED_COUNT = "review_declined_count";
    private static final String KEY_NEVER_ASK_AGAIN = "never_ask_again";

    // 配置参数
    private final int minLaunches;
    /**
     * These limits come from the Builder after its clamping, so they hold the floors its setters
     * enforce.
     */
    private final int minDaysFromInstall;
    private final int rateLimitDays;
    private final int maxDeclinedAttempts;
    private final boolean debugMode;
    private final int maxRetries;
    /**
     * Delay before each retry of a failed ReviewInfo fetch, at least 1000 ms.
     */
    private final long retryDelayMs;

    // 核心组件
    private final ReviewManager reviewManager;
    private final ReviewConditionChecker conditionChecker;
    /**
     * Only logs events, and only when analytics were enabled in the Builder.
     */
    private final ReviewAnalytics analytics;
    /**
     * Every instance opens the same file name, so a rebuilt manager sees the counts and flags of
     * earlier ones.
     */
    private final SharedPreferences preferences;

    // 回调接口
    @Nullable
    private ReviewCompleteListener reviewCompleteListener;
    @Nullable
    private ReviewStateListener stateListener;
    @Nullable
    private ReviewErrorListener errorListener;
    @Nullable
    private ReviewConditionListener conditionListener;

    // 状态管理
    private final WeakReference<AppCompatActivity> activityRef;
    /**
     * Set by handleReviewInfoSuccess and read by launchReviewFlow; cleanup sets it back to null.
     */
    private ReviewInfo reviewInfo;
    /**
     * Guards requestReview against overlapping requests; set just before the async fetch and
     * cleared on success, failure, retry, error and cleanup.
     */
    private boolean isReviewInProgress = false;
    private int retryCount = 0;
    /**
     * Posting on the main looper runs retried requestReview calls on the UI thread.
     */
    private final Handler retryHandler = new Handler(Looper.getMainLooper());

    // 单例模式
    private static volatile InAppReviewManager instance;
    private static final Object LOCK = new Object();
    // The application whose start has been counted as a launch.
    private static Context launchCountedFor;

    private InAppReviewManager(@NonNull Builder builder) {
        // A weak reference keeps the manager from holding the activity alive; getActivity checks
        // what it returns.
        this.activityRef = new WeakReference<>(builder.activity);
        this.minLaunches = builder.minLaunches;
        this.minDaysFromInstall = builder.minDaysFromInstall;
        this.rateLimitDays = builder.rateLimitDays;
        this.maxDeclinedAttempts = builder.maxDeclinedAttempts;
        this.debugMode = builder.debugMode;
        this.maxRetries = builder.maxRetries;
        this.retryDelayMs = builder.retryDelayMs;

        this.reviewManager = ReviewManagerFactory.create(builder.activity);
        this.conditionChecker = new ReviewConditionChecker();
        this.analytics = new ReviewAnalytics(builder.enableAnalytics);
        // Both Play's ReviewManager and the preferences file are taken from the activity passed to
        // the Builder.
        this.preferences = builder.activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        this.reviewCompleteListener = builder.reviewCompleteListener;
        this.stateListener = builder.stateListener;
        this.errorListener = builder.errorListener;
        this.conditionListener = builder.conditionListener;

        // 注册生命周期观察者
        builder.activity.getLifecycle().addObserver(this);

        // One launch per app start: a manager built again in the same process, as on an activity
        // recreation, does not count again.
        if (launchCountedFor != builder.activity.getApplicationContext()) {
            // The check compares references, so only a new Application object after a process
            // restart counts a further launch.
            launchCountedFor = builder.activity.getApplicationContext();
            incrementLaunchCount();
        }
        Timber.tag(TAG).d("InAppReviewManager initialized - Debug mode: %s", debugMode);
    }

    /**
     * 构造器入口
     */
    public static Builder Builder(AppCompatActivity activity) {
        // A static factory that shares the class's name; it only returns a new Builder for the
        // activity.
        return new Builder(activity);
    }

    /**
     * @deprecated 建议改用 Builder 构造
     */
    @Deprecated
    public static InAppReviewManager getInstance(AppCompatActivity activity) {
        // Double-checked locking on the volatile field. Later calls return the same instance
        // while its activity lives; once that one is gone, the activity passed gets a new one.
        if (instance == null || instance.getActivity() == null) {
            synchronized (LOCK) {
                if (instance == null || instance.getActivity() == null) {
                    instance = new InAppReviewManager.Builder(activity).build();
                }
            }
        }
        return instance;
    }

    /**
     * 增加启动次数
     */
    private void incrementLaunchCount() {
        // On the first run both reads give 0, so the count becomes 1 and the first-launch time
        // becomes now; on a fourth start the count goes 3 to 4 and the stored time is kept.
        int count = preferences.getInt(KEY_LAUNCH_COUNT, 0);
        long firstLaunch = preferences.getLong(KEY_FIRST_LAUNCH_TIME, 0);

        preferences.edit()
                .putInt(KEY_LAUNCH_COUNT, count + 1)
                .putLong(KEY_FIRST_LAUNCH_TIME, firstLaunch == 0 ? System.currentTimeMillis() : firstLaunch)
                .apply();

        Timber.tag(TAG).d("Launch count incremented to: %s", count + 1);
    }

    /**
     * 检查是否应该请求评分
     */
    private boolean shouldRequestReview() {
        // 检查是否選擇不再詢問
        if (preferences.getBoolean(KEY_NEVER_ASK_AGAIN, false)) {
            // Gates run in a fixed order and the first that fails returns, so the condition
            // listener hears of one failed condition per check.
            Timber.tag(TAG).d("User opted to never ask again");
            notifyConditionResult(ReviewCondition.NEVER_ASK_AGAIN, false);
            return false;
        }

        // 检查是否已完成评分
        if (preferences.getBoolean(KEY_REVIEW_COMPLETED, false) && !debugMode) {
            // Reached only outside debug mode, which skips this gate so a completed review can be
            // tried again.
            Timber.tag(TAG).d("Review already completed");
            notifyConditionResult(ReviewCondition.ALREADY_REVIEWED, false);
            return false;
        }

        // 检查拒绝次数
        int declinedCount = preferences.getInt(KEY_REVIEW_DECLINED_COUNT, 0);
        // With the default of 3, the third failed launch of the flow stops all later prompts.
        if (declinedCount >= maxDeclinedAttempts) {
            Timber.tag(TAG).d("Max declined attempts reached: %s", declinedCount);
            notifyConditionResult(ReviewCondition.MAX_DECLINED_REACHED, false);
            return false;
        }

        // 检查启动次数
        int launchCount = preferences.getInt(KEY_LAUNCH_COUNT, 0);
        // With the default minLaunches of 5, a stored count of 4 fails here.
        if (launchCount < minLaunches) {
            Timber.tag(TAG).d("Launch count not met: %s/%s", launchCount, minLaunches);
            notifyConditionResult(ReviewCondition.MIN_LAUNCHES, false);
            return false;
        }

        // 检查安装天数
        long firstLaunch = preferences.getLong(KEY_FIRST_LAUNCH_TIME, System.currentTimeMillis());
        // toDays truncates: 2 days and 23 hours gives 2, which fails the default of 3 days; a
        // missing key defaults to now and gives 0.
        long daysSinceInstall = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - firstLaunch);
        if (daysSinceInstall < minDaysFromInstall) {
            Timber.tag(TAG).d("Days since install not met: %s/%s", daysSinceInstall, minDaysFromInstall);
            notifyConditionResult(ReviewCondition.MIN_DAYS_FROM_INSTALL, false);
            return false;
        }

        // 检查速率限制
        long lastRequest = preferences.getLong(KEY_LAST_REVIEW_REQUEST, 0);
        if (lastRequest > 0) {
            // With the default of 30 days, a request 29.9 days ago gives 29 and is refused.
            long daysSinceLastRequest = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - lastRequest);
            if (daysSinceLastRequest < rateLimitDays) {
                Timber.tag(TAG).d("Rate limit not met: %s/%s days", daysSinceLastRequest, rateLimitDays);
                notifyConditionResult(ReviewCondition.RATE_LIMIT, false);
                return false;
            }
        }

        Timber.tag(TAG).d("All review conditions met!");
        notifyConditionResult(ReviewCondition.ALL_CONDITIONS_MET, true);
        return true;
    }

    /**
     * 检查条件并请求评分
     */
    public void checkAndRequestReview() {
        // 检查 Activity 是否可用
        Activity activity = getActivity();
        // Without a usable activity the error path runs and CHECKING_CONDITIONS is never sent.
        if (activity == null) {
            handleError(new IllegalStateException("Activity is null or destroyed"));
            return;
        }

        Timber.tag(TAG).d("Starting review condition check");
        notifyStateChange(ReviewState.CHECKING_CONDITIONS);

        if (shouldRequestReview()) {
            requestReview();
        } else {
            Timber.tag(TAG).d("Review conditions not met");
            notifyStateChange(ReviewState.CONDITIONS_NOT_MET);
        }
    }

    /**
     * 请求评分信息
     */
    private void requestReview() {
        // Also entered from delayed retries and forceRequestReview, so the activity is checked
        // again here.
        if (getActivity() == null) {
            handleError(new IllegalStateException("Activity is null during review request"));
            return;
        }

        // 防止重複請求
        if (isReviewInProgress) {
            // Returns without any state or error callback, so listeners see no sign of the skipped
            // call.
            Timber.tag(TAG).w("Review already in progress");
            return;
        }

        Timber.tag(TAG).d("Requesting review info from Play Store");
        // The flag is set before the asynchronous fetch so a second call during it is ignored.
        isReviewInProgress = true;
        notifyStateChange(ReviewState.REQUESTING_REVIEW_INFO);

        analytics.trackEvent(ReviewEvent.REVIEW_REQUESTED);

        // The result arrives later on one of the two listeners, which carry the flow on.
        reviewManager.requestReviewFlow()
                .addOnSuccessListener(this::handleReviewInfoSuccess)
                .addOnFailureListener(this::handleReviewInfoFailure);
    }

    /**
     * 处理评分信息获取成功
     */
    private void handleReviewInfoSuccess(@NonNull ReviewInfo reviewInfo) {
        Timber.tag(TAG).d("Review info obtained successfully");
        // Kept in the field because launchReviewFlow needs it together with the activity.
        this.reviewInfo = reviewInfo;
        notifyStateChange(ReviewState.REVIEW_INFO_OBTAINED);

        // 更新最后请求时间
        preferences.edit()
                .putLong(KEY_LAST_REVIEW_REQUEST, System.currentTimeMillis())
                .apply();

        // The rate-limit time was written before the flow is shown, so the 30-day window runs from
        // obtaining the info, whatever the flow's outcome.
        launchReviewFlow();
    }

    /**
     * 处理评分信息获取失败
     */
    private void handleReviewInfoFailure(@NonNull Exception exception) {
        Timber.tag(TAG).e(exception, "Failed to obtain review info");

        // 重试机制
        if (retryCount < maxRetries) {
            // retryCount is reset on a successful flow, in cleanup and after the final failure, so
            // a later request of the same instance gets its retries again.
            retryCount++;
            // With maxRetries 3 and a 2000 ms delay, failures one to three each retry after about
            // 2 s, and the fourth failure resets the count and reports the error: four attempts at
            // most. With maxRetries 0 the first failure goes straight to the error path.
            Timber.tag(TAG).d("Retrying review request (%s/%s)", retryCount, maxRetries);

            // 重试前释放进行中标记，否则 requestReview 会直接返回
            isReviewInProgress = false;
            // A retry still pending at onDestroy is removed in cleanup.
            retryHandler.postDelayed(() -> {
                requestReview();
            }, retryDelayMs);
        } else {
            retryCount = 0;
            analytics.trackEvent(ReviewEvent.REVIEW_REQUEST_FAILED);
            handleError(exception);
        }
    }

    /**
     * 启动评分流程
     */
    private void launchReviewFlow() {
        Activity activity = getActivity();
        // reviewInfo can be null here if cleanup ran between fetching and launching.
        if (activity == null || reviewInfo == null) {
            handleError(new IllegalStateException("Activity or ReviewInfo is null"));
            return;
        }

        Timber.tag(TAG).d("Launching review flow");
        notifyStateChange(ReviewState.LAUNCHING_REVIEW_FLOW);

        // Success ends in handleReviewFlowSuccess through handleLaunchReviewSuccess; failure
        // counts a decline.
        reviewManager.launchReviewFlow(activity, reviewInfo)
                .addOnSuccessListener(this::handleLaunchReviewSuccess)
                .addOnFailureListener(this::handleReviewFlowFailure);
    }

    /**
     * 评分流程成功回调
     */
    private void handleLaunchReviewSuccess(Void result) {
        // Adapts the Void-typed success listener of the launch task to the parameterless handler.
        handleReviewFlowSuccess();
    }

    /**
     * 评论流程成功完成
     */
    private void handleReviewFlowSuccess() {
        Timber.tag(TAG).d("Review flow completed successfully");
        isReviewInProgress = false;
        retryCount = 0;

        // Once stored, shouldRequestReview refuses every later check unless debug mode is on.
        preferences.edit()
                .putBoolean(KEY_REVIEW_COMPLETED, true)
                .apply();

        notifyStateChange(ReviewState.REVIEW_FLOW_COMPLETED);
        analytics.trackEvent(ReviewEvent.REVIEW_FLOW_COMPLETED);

        // The completion listener runs after the state and analytics updates.
        if (reviewCompleteListener != null) {
            reviewCompleteListener.onReviewComplete(true);
        }
    }

    /**
     * 处理评分流程失败
     */
    private void handleReviewFlowFailure(@NonNull Exception exception) {
        Timber.tag(TAG).e(exception, "Review flow failed");
        isReviewInProgress = false;

        // 記錄拒絕次數
        int declinedCount = preferences.getInt(KEY_REVIEW_DECLINED_COUNT, 0) + 1;
        // Each failed launch counts as one decline toward the MAX_DECLINED_REACHED gate, read then
        // written back plus one.
        preferences.edit()
                .putInt(KEY_REVIEW_DECLINED_COUNT, declinedCount)
                .apply();

        analytics.trackEvent(ReviewEvent.REVIEW_FLOW_FAILED);

        // The completion listener receives false before handleError sends ERROR and calls the
        // error listener.
        if (reviewCompleteListener != null) {
            reviewCompleteListener.onReviewComplete(false);
        }

        handleError(exception);
    }

    /**
     * 错误处理
     */
    private void handleError(@NonNull Exception exception) {
        // Every error path ends here: the in-progress flag is cleared, ERROR is sent, then the
        // error listener runs if set.
        Timber.tag(TAG).e(exception, "Review error occurred");
        isReviewInProgress = false;
        notifyStateChange(ReviewState.ERROR);

        if (errorListener != null) {
            errorListener.onReviewError(exception);
        }
    }

    // 通知方法
    private void notifyStateChange(@NonNull ReviewState state) {
        // Listeners are optional; a null one is skipped without notice.
        if (stateListener != null) {
            stateListener.onStateChanged(state);
        }
    }

    private void notifyConditionResult(@NonNull ReviewCondition condition, boolean met) {
        if (conditionListener != null) {
            conditionListener.onConditionChecked(condition, met);
        }
    }

    /**
     * 获取Activity实例
     */
    @Nullable
    private Activity getActivity() {
        Activity activity = activityRef.get();
        // An activity that is finishing or destroyed counts as unavailable, the same as one
        // already collected.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            return activity;
        }
        Timber.tag(TAG).w("Activity is null or finishing");
        return null;
    }

    // 公共方法
    public void setNeverAskAgain() {
        // Stored persistently and checked first by shouldRequestReview; within this class only
        // resetPreferences in debug mode clears it.
        preferences.edit()
                .putBoolean(KEY_NEVER_ASK_AGAIN, true)
                .apply();
        Timber.tag(TAG).d("Never ask again flag set");
        analytics.trackEvent(ReviewEvent.NEVER_ASK_AGAIN_SET);
    }

    public void resetPreferences() {
        if (debugMode) {
            // Clearing also removes the first-launch time and the launch count, so the next app
            // start counts from 1 again.
            preferences.edit().clear().apply();
            Timber.tag(TAG).d("Review preferences reset (debug mode)");
        } else {
            Timber.tag(TAG).w("resetPreferences() only works in debug mode");
        }
    }

    public void forceRequestReview() {
        if (debugMode) {
            Timber.tag(TAG).d("Force requesting review (debug mode)");
            // Skips every condition gate but still needs a usable activity and no request in
            // progress.
            requestReview();
        } else {
            Timber.tag(TAG).w("forceRequestReview() only works in debug mode");
        }
    }

    @NonNull
    public ReviewStats getStats() {
        // A snapshot of the stored values; zero times and counts mean the key was never written.
        return new ReviewStats(
                preferences.getInt(KEY_LAUNCH_COUNT, 0),
                preferences.getLong(KEY_FIRST_LAUNCH_TIME, 0),
                preferences.getLong(KEY_LAST_REVIEW_REQUEST, 0),
                preferences.getBoolean(KEY_REVIEW_COMPLETED, false),
                preferences.getInt(KEY_REVIEW_DECLINED_COUNT, 0),
                preferences.getBoolean(KEY_NEVER_ASK_AGAIN, false)
        );
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
    }

    @Override
    public void onDestroy(@NonNull androidx.lifecycle.LifecycleOwner owner) {
        // Called through the observer registered in the constructor when the Builder's activity is
        // destroyed.
        cleanup();
    }

    // 資源清理
    private void cleanup() {
        Timber.tag(TAG).d("Cleaning up InAppReviewManager");
        isReviewInProgress = false;
        retryCount = 0;
        reviewInfo = null;
        // Passing null removes every pending retry, so none calls requestReview after the activity
        // is gone.
        retryHandler.removeCallbacksAndMessages(null);
    }

    // 内部类定义
    public static class ReviewConditionChecker {
        private ReviewConditionChecker() {
        }
    }

    public static class ReviewAnalytics {
        private final boolean enabled;

        public ReviewAnalytics(boolean enabled) {
            this.enabled = enabled;
        }

        /**
         * With analytics disabled, events are dropped without logging.
         */
        public void trackEvent(@NonNull ReviewEvent event) {
            if (enabled) {
                Timber.tag(TAG).d("Analytics event: %s", event.name());
            }
        }
    }

    // 枚举定义
    public enum ReviewState {
        /**
         * A successful run sends these in order from CHECKING_CONDITIONS to REVIEW_FLOW_COMPLETED;
         * CONDITIONS_NOT_MET or ERROR ends a run early.
         */
        CHECKING_CONDITIONS,
        CONDITIONS_NOT_MET,
        REQUESTING_REVIEW_INFO,
        REVIEW_INFO_OBTAINED,
        LAUNCHING_REVIEW_FLOW,
        REVIEW_FLOW_COMPLETED,
        ERROR
    }

    public enum ReviewCondition {
        /**
         * Each check reports one value: the first failed gate with false, or ALL_CONDITIONS_MET
         * with true.
         */
        MIN_LAUNCHES,
        MIN_DAYS_FROM_INSTALL,
        RATE_LIMIT,
        ALREADY_REVIEWED,
        MAX_DECLINED_REACHED,
        NEVER_ASK_AGAIN,
        ALL_CONDITIONS_MET
    }

    public enum ReviewEvent {
        REVIEW_REQUESTED,
        REVIEW_REQUEST_FAILED,
        REVIEW_FLOW_COMPLETED,
        REVIEW_FLOW_FAILED,
        NEVER_ASK_AGAIN_SET
    }

    // 统计数据类
    public static class ReviewStats {
        /**
         * Raw preference values: times are epoch milliseconds and 0 marks a missing value.
         */
        public final int launchCount;
        public final long firstLaunchTime;
        public final long lastReviewRequest;
        public final boolean reviewCompleted;
        public final int declinedCount;
        public final boolean neverAskAgain;

        public ReviewStats(int launchCount, long firstLaunchTime, long lastReviewRequest,
                    boolean reviewCompleted, int declinedCount, boolean neverAskAgain) {
            this.launchCount = launchCount;
            this.firstLaunchTime = firstLaunchTime;
            this.lastReviewRequest = lastReviewRequest;
            this.reviewCompleted = reviewCompleted;
            this.declinedCount = declinedCount;
            this.neverAskAgain = neverAskAgain;
        }

        @NonNull
        @Override
        public String toString() {
            return "ReviewStats{" +
                   "launchCount=" + launchCount +
                   ", firstLaunchTime=" + firstLaunchTime +
                   ", lastReviewRequest=" + lastReviewRequest +
                   ", reviewCompleted=" + reviewCompleted +
                   ", declinedCount=" + declinedCount +
                   ", neverAskAgain=" + neverAskAgain +
                   '}';
        }
    }

    // Builder 类
    public static class Builder {
        private final AppCompatActivity activity;
        /**
         * Defaults used when a setter is not called: 5 launches, 3 days, 30-day rate limit, 3
         * declines, 3 retries 2000 ms apart.
         */
        private int minLaunches = 5;
        private int minDaysFromInstall = 3;
        private int rateLimitDays = 30;
        private int maxDeclinedAttempts = 3;
        private boolean debugMode = false;
        private boolean enableAnalytics = true;
        private int maxRetries = 3;
        private long retryDelayMs = 2000;

        private ReviewCompleteListener reviewCompleteListener;
        private ReviewStateListener stateListener;
        private ReviewErrorListener errorListener;
        private ReviewConditionListener conditionListener;

        public Builder(AppCompatActivity activity) {
            this.activity = activity;
        }

        public Builder setMinLaunches(int minLaunches) {
            // Values below the floor are raised to it: setMinLaunches(0) gives 1.
            this.minLaunches = Math.max(1, minLaunches);
            return this;
        }

        public Builder setMinDaysFromInstall(int minDays) {
            // A value of 0 turns the install-age gate off, since days since install are never
            // below 0.
            this.minDaysFromInstall = Math.max(0, minDays);
            return this;
        }

        public Builder setRateLimitDays(int rateLimitDays) {
            // The floor of 1 day keeps at least a day between requests.
            this.rateLimitDays = Math.max(1, rateLimitDays);
            return this;
        }

        public Builder setMaxDeclinedAttempts(int maxAttempts) {
            // The floor of 1 means a single failed flow can already stop later prompts.
            this.maxDeclinedAttempts = Math.max(1, maxAttempts);
            return this;
        }

        public Builder setDebugMode(boolean debugMode) {
            this.debugMode = debugMode;
            return this;
        }

        public Builder setEnableAnalytics(boolean enableAnalytics) {
            this.enableAnalytics = enableAnalytics;
            return this;
        }

        public Builder setMaxRetries(int maxRetries) {
            // 0 disables retries, so the first fetch failure goes to the error path.
            this.maxRetries = Math.max(0, maxRetries);
            return this;
        }

        public Builder setRetryDelay(long retryDelayMs) {
            // Delays below one second are raised: setRetryDelay(500) gives 1000.
            this.retryDelayMs = Math.max(1000, retryDelayMs);
            return this;
        }

        public Builder setOnReviewComplete(@Nullable ReviewCompleteListener listener) {
            this.reviewCompleteListener = listener;
            return this;
        }

        public Builder setOnStateListener(@Nullable ReviewStateListener listener) {
            this.stateListener = listener;
            return this;
        }

        public Builder setOnErrorListener(@Nullable ReviewErrorListener listener) {
            this.errorListener = listener;
            return this;
        }

        public Builder setOnConditionListener(@Nullable ReviewConditionListener listener) {
            this.conditionListener = listener;
            return this;
        }

        public InAppReviewManager build() {
            // Each build registers a new lifecycle observer on the activity and may count a
            // launch.
            return new InAppReviewManager(this);
        }
    }

    // 监听器接口
    public interface ReviewCompleteListener {
        /**
         * true after the review flow finishes successfully, false after its launch fails.
         */
        void onReviewComplete(boolean completed);
    }

    public interface ReviewStateListener {
        void onStateChanged(@NonNull ReviewState state);
    }

    public interface ReviewErrorListener {
        void onReviewError(@NonNull Exception error);
    }

    public interface ReviewConditionListener {
        /**
         * met is true only together with ALL_CONDITIONS_MET.
         */
        void onConditionChecked(@NonNull ReviewCondition condition, boolean met);
    }
}
