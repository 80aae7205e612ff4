// ApplicationFragmentCallback.onActivityResult: inlined ActivityResult.getData() (twice); the build calls result.getData() instead.
                    if (result != null && result.data != null && (data = result.data.getData()) != null) {
