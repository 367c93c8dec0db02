// Stands in for the Aliyun OSS SDK's log switch (obfuscated name g.b.a.a.a.i.d_2).
package g.b.a.a.a.i;

public class d_2 {
    public static boolean enabled;

    /** Turns the SDK's logging on. */
    public static void a() {
        enabled = true;
    }
}
