/*
 * Holds one shared constant, a boxed Boolean flag fixed at false.
 */
package app.config;

public final class Flags {

    public static final Boolean defaultFlag = false;

}
