// Stand-in for GiraffePlayer (tcking.github.com.giraffeplayer), under the shrunk names the app calls
// (p = the player, p.b_2 = its error listener, p.c_2 = its info listener, a.a_2 = its orientation
// listener), playing through the platform MediaPlayer.
package tcking.github.com.giraffeplayer;

/** Holds the player's listener types under their plain names. */
public class GiraffePlayer {

    /** Told of player info codes (701 buffering start, 702 buffering end, 10002 audio start ...). */
    public interface OnInfoListener {
        void onInfo(int what, int extra);
    }
}
