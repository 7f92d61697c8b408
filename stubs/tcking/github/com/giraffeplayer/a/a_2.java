// Stand-in for GiraffePlayer (tcking.github.com.giraffeplayer), under the shrunk names the app calls
// (p = the player, p.b_2 = its error listener, p.c_2 = its info listener, a.a_2 = its orientation
// listener), playing through the platform MediaPlayer.
package tcking.github.com.giraffeplayer.a;

/** Told of the screen orientation the player turned to (0 landscape, 1 portrait). */
public interface a_2 {
    void a(int orientation);
}
