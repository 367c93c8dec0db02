// Stand-in for an obfuscated type of the Flutter embedding (j.a = io.flutter), which is not
// served: FlutterAppActivity calls m() on itself only when it implements this interface. Neither
// FlutterAppActivity nor the Flutter stand-in implements it, so that call does not happen here.
package j.a.d.b.j;

public interface b {
    void m();
}
