package unnamed;

import java.io.File;

/**
 * File markers of known emulators, checked at start to pick the test ad units.
 */
public final class Decoder {
    // Genymotion
    public static final String[] genymotionFiles = {"/dev/socket/genyd", "/dev/socket/baseband_genyd"};
    // Andy
    public static final String[] andyFiles = {"/fstab.andy", "/ueventd.andy.rc"};
    // Nox
    public static final String[] noxFiles = {"/fstab.nox", "/init.nox.rc", "/ueventd.nox.rc"};
    // QEMU driver name, searched in /proc/tty/drivers and /proc/cpuinfo
    public static final String[] qemuDrivers = {"goldfish"};
    // QEMU pipes
    public static final String[] qemuPipes = {"/dev/socket/qemud", "/dev/qemu_pipe"};
    // x86 emulators
    public static final String[] x86Files = {"/ueventd.android_x86.rc", "/x86.prop", "/ueventd.ttVM_x86.rc",
            "/init.ttVM_x86.rc", "/fstab.ttVM_x86", "/fstab.vbox86", "/init.vbox86.rc", "/ueventd.vbox86.rc"};

    private Decoder() {
    }

    /**
     * True when any of the files exists.
     */
    public static boolean matchesAny(String[] paths) {
        // Stops at the first path that exists. An empty array gives false.
        for (String path : paths) {
            // A path the process cannot see counts as absent.
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
