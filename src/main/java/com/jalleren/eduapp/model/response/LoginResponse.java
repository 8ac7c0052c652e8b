/*
 * Response that holds a LoginData in the private field account, reached only through getAccount
 * and setAccount.
 */
package com.jalleren.eduapp.model.response;

import com.jalleren.eduapp.model.response.vo.LoginData;

public class LoginResponse extends BaseResponse {

    private LoginData account;

    public LoginData getAccount() {
        return account;
    }

    public void setAccount(LoginData account) {
        this.account = account;
    }
}
