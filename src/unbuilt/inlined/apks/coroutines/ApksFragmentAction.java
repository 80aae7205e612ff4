// ApksFragmentAction.invoke: inlined Fragment.shouldShowRequestPermissionRationale(String) (the host activity's per-API checks); the build calls apksFragment.shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE") instead.
                PermissionState permissionState = apksFragment.permissionState;
                /**
                 * TextUtils.equals compares two different constants, so it is always false. The
                 * condition therefore reduces to permissionState being non-null.
                 */
                boolean shouldShowRationale;
                // Whether a rationale should be shown for the storage permission, per API level.
                if (permissionState != null && (sdkInt >= 33 || !TextUtils.equals("android.permission.POST_NOTIFICATIONS",
                        "android.permission.WRITE_EXTERNAL_STORAGE"))) {
                    HostActivity activity = permissionState.activity;
                    // API 32 and up, exactly 31, and below 31 each go through a separate checker.
                    shouldShowRationale = sdkInt >= 32 ? PermissionChecker.shouldShowRationale(activity, "android.permission.WRITE_EXTERNAL_STORAGE")
                            : sdkInt == 31 ? PermissionCheckerApi31.shouldShowRationale(activity, "android.permission.WRITE_EXTERNAL_STORAGE")
                            : PermissionCheckerLegacy.shouldShowRationale(activity, "android.permission.WRITE_EXTERNAL_STORAGE");
                } else {
                    // Without a permission state, no rationale is shown.
                    shouldShowRationale = false;
                }
