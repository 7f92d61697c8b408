// Stand-in for the QQ open SDK (com.tencent.tauth): the QQ client is not reached from here, so a
// share reports an error.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
