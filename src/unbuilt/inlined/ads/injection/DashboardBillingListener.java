// DashboardBillingListener.onProductDetailsResponse (first commit: onPurchasesQueried): inlined BillingResult.getResponseCode(); the build calls billingResult.getResponseCode() instead.
        if (billingResult.responseCode != 0) {
            DialogHelper.showMessage(String.valueOf(billingResult.responseCode));
// DashboardBillingListener.onPurchasesUpdated: inlined BillingResult.getResponseCode(); the build calls billingResult.getResponseCode() instead.
        int responseCode = billingResult.responseCode;
// DashboardBillingListener.onPurchasesUpdated: inlined BillingResult.getDebugMessage(); the build calls billingResult.getDebugMessage() instead.
            String debugMessage = billingResult.debugMessage;
