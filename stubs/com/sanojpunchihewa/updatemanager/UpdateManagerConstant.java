// Stand-in for the in-app update helper com.sanojpunchihewa:updatemanager (not served here): update modes.
package com.sanojpunchihewa.updatemanager;

public final class UpdateManagerConstant {
    public static final int FLEXIBLE = 0;

    private UpdateManagerConstant() {
    }
}
