package t0.x.c;

/**
 * A second R8 name of kotlin.jvm.internal.Reflection: the same members as app.util.array.t_2.
 */
public class t_2 extends app.util.array.t_2 {
}
