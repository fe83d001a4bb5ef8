/*
 * Draws a two-pixel blue frame as two nested rectangles around the map area.
 */
import java.awt.Color;
import java.awt.Graphics;

public class FrameAxis {
    
    public void draw(Graphics g) {
	
	g.setColor( Color.blue);
        g.drawRect(10, 20, 570, 125 );
	g.drawRect( 9,19,572,127);
    }
    
    public FrameAxis() {
    }
}
