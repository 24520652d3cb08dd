/*
 * Plain holder of error message arrays, one per named field, with no behavior.
 */
package ir.obverio.models;

public class SignUpError {
    public String[] __all__;
    public String[] email;
    public String[] password1;
    public String[] password2;
}
