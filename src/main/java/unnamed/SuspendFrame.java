/*
 * A scoped coroutine frame that hands its result to the completion it wraps. On completion the
 * result goes through the intercepted completion with resumeCancellable, while a plain resume
 * calls completion.resumeWith directly. The completion serves as caller frame only when it
 * implements CallerFrame.
 */
package unnamed;

public class SuspendFrame extends CoroutineBase implements CallerFrame {
    public final Resumable completion;

    @Override
    public final boolean isScoped() {
        return true;
    }

    @Override
    public void onCompleted(Object state) {
        ContinuationSupport.resumeCancellable(ContinuationSupport.intercept(this.completion), ResultSupport.toResult(state));
    }

    @Override
    public final CallerFrame getCallerFrame() {
        if (completion instanceof CallerFrame) {
            return (CallerFrame) completion;
        }
        return null;
    }

    @Override
    public void onResumed(Object state) {
        this.completion.resumeWith(ResultSupport.toResult(state));
    }

    public SuspendFrame(Resumable completion, ExecutionContext context) {
        super(context, true);
        this.completion = completion;
    }
}
