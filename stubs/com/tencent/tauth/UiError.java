// Stand-in for the QQ SDK (not served): what a failed call tells its listener's onError.
package com.tencent.tauth;

/**
 * Carries only errorDetail here, whereas the QQ SDK's UiError also has errorCode and errorMessage.
 */
public class UiError {
    public String errorDetail;

    public UiError(String errorDetail) {
        this.errorDetail = errorDetail;
    }
}
