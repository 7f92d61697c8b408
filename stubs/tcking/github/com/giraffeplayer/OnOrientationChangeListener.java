// Stand-in for GiraffePlayer (tcking.github.com.giraffeplayer), playing through the platform MediaPlayer.
package tcking.github.com.giraffeplayer;

/** Told of the screen orientation the player turned to (0 landscape, 1 portrait). */
public interface OnOrientationChangeListener {
    void onOrientationChange(int orientation);
}
