// DashboardStateHandler.emit (loading state, progress): inlined MutableStateFlow.setValue(Object); the build calls getViewModel().loading.setValue(Boolean.TRUE) instead.
                        this.fragment.getViewModel().loading.updateState(null, Boolean.TRUE);
// DashboardStateHandler.emit (loading state, done): inlined MutableStateFlow.setValue(Object) on loaded and emptyState; the build calls getViewModel().loaded.setValue(Boolean.TRUE) and getViewModel().emptyState.setValue(Boolean.TRUE) instead.
                        this.fragment.getViewModel().loaded.updateState(null, Boolean.TRUE);
                        this.fragment.getViewModel().emptyState.updateState(null, Boolean.TRUE);
// DashboardStateHandler.emit (loading state, done): inlined MutableStateFlow.setValue(Object); the build calls getViewModel().loading.setValue(Boolean.FALSE) instead.
                        this.fragment.getViewModel().loading.updateState(null, Boolean.FALSE);
// DashboardStateHandler.emit (loading state, other): inlined MutableStateFlow.setValue(Object); the build calls getViewModel().loading.setValue(Boolean.FALSE) instead.
                        this.fragment.getViewModel().loading.updateState(null, Boolean.FALSE);
// DashboardStateHandler.emit (products): inlined ProductDetails.getProductId() and Pair.getFirst(); the build calls product.getProductId() and ((Pair) next).getFirst() instead.
                        if (Objects.equals(product.productId, ((FormatArgs) next).x)) {
// DashboardStateHandler.emit (products): inlined Pair.getSecond(); the build calls formatArgs.getSecond() instead.
                    int iconRes = formatArgs != null ? ((Number) formatArgs.y).intValue() : 2131230978;
// DashboardStateHandler.emit (products): inlined ProductDetails.getName(); the build calls product.getName() instead.
                    String string = dashboardFragment.getString(2131886154) + ' ' + product.label;
// DashboardStateHandler.emit (loading state, progress): inlined Pair.getFirst() and Pair.getSecond(); the build calls ((Pair) loadingState.getMsg()).getFirst() and getSecond() instead.
                            message = this.fragment.getString(2131886489) + ": " + ((FormatArgs) loadingState.getMsg()).x + '/' + ((FormatArgs) loadingState.getMsg()).y;
