/*
 * Declares the login operation the model side implements for the presenter.
 */
package app.login;

public interface LoginOperations {

    void login(String mobile, String password);
}
