/*
 * Callback contract with one method taking an a_2 result and one taking no arguments.
 */
package e5;

public interface b_2 {
    void a(a_2 result);

    void b();
}
