/*
 * Declares the login entry point a view calls with a mobile number and password.
 */
package app.login;

public interface LoginActions {

    void login(String mobile, String password);
}
