package unnamed;

import com.google.firebase.installations.FirebaseInstallations;

public final class InstallationsTask implements Runnable {

    public final int taskType;
    public final FirebaseInstallations installations;
    public final boolean force;

    /**
     * taskType selects which static method runs.
     */
    public InstallationsTask(FirebaseInstallations installations, boolean force, int taskType) {
        this.taskType = taskType;
        this.installations = installations;
        this.force = force;
    }

    @Override
    public void run() {
        // Type 0 runs c; every other value, including 1, runs b. Both receive the instance and
        // force.
        switch (taskType) {
            case 0:
                FirebaseInstallations.c(installations, force);
                break;
            case 1:
            default:
                FirebaseInstallations.b(installations, force);
                break;
        }
    }
}
