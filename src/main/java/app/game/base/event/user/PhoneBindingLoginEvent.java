/*
 * Event holder for the outcome of a login that needed a phone to be bound: the authorize request,
 * the resulting user, a request type, a failure code and the phone. Every field stays null or 0
 * until its setter runs.
 */
package app.game.base.event.user;

import com.sina.sina973.requestmodel.AuthorizeRequestModel;
import com.sina.sina973.sharesdk.UserItem;

/**
 * Outcome of a login that needed a phone to be bound: the request, the user, the failure code and
 * the phone.
 */
public class PhoneBindingLoginEvent {

    private AuthorizeRequestModel request;

    private UserItem userItem;

    /**
     * An int that reads 0 until setRequestType is called; nothing here limits its values.
     */
    private int requestType;

    private String failureCode;

    private String phone;

    public AuthorizeRequestModel getRequest() {
        return request;
    }

    public void setRequest(AuthorizeRequestModel request) {
        this.request = request;
    }

    public UserItem getUserItem() {
        return userItem;
    }

    public void setUserItem(UserItem userItem) {
        this.userItem = userItem;
    }

    public int getRequestType() {
        return requestType;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public String getFailureCode() {
        return failureCode;
    }

    public void setFailureCode(String failureCode) {
        this.failureCode = failureCode;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
