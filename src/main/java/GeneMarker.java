/*
 * Writes marker names onto the chromosome bars from the applet's marker vectors, choosing the
 * vector and scale by index. Names are read through root, not from this class's own vector fields.
 * Each scale factor equals the one ChrBar uses for the same index, so a name lands at its position
 * along the matching bar.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.util.Enumeration;
import java.util.Vector;

public class GeneMarker {
    GenomicView root;
    int index; //index for different map type
    String datafile;
    Vector marker1,marker2,marker3,marker4;
    Enumeration marker_enum;
    public void draw( Graphics g) {
	GeneItem gene;
	int search_y, search_x;
	double ratio;
	Font font = new Font("TimesRoman",Font.PLAIN, 10);
	g.setFont(font);
	g.setColor(Color.black);
 	// The 0.015 for physical maps equals ChrBar's *15/1000, but here it is applied as a double
 	// before truncating.
 	if(index==1)  
        { marker_enum=root.marker1.elements();  ratio=3.8; }//RI
	else if(index==2)
	{ marker_enum=root.marker2.elements(); ratio=0.015;} //physical
	else if(index==3) 
	{marker_enum=root.marker3.elements(); ratio=4.3;}//GP
	else 
	{marker_enum=root.marker4.elements(); ratio=3.5;}//mi-RFLP
       while(marker_enum.hasMoreElements()) {
            gene=(GeneItem)marker_enum.nextElement();
	    // Two pixels left of the scaled position, clamped to the frame's left edge at 10. For
	    // example, position 1000 on the physical map gives 15-2 = 13, and position 0 on RI gives
	    // -2, clamped to 10.
	    search_x=(int)(gene.coords*ratio)-2;
	    // Chromosome 1 gives 40, the top of its bar, so the name's baseline sits on the bar's
	    // upper edge.
	    search_y=20+20*gene.chrnum;
            if (search_x <10) { search_x=10;
	}
	     g.drawString(gene.gene,search_x,search_y);
        }
    } 

   /**
    * Defaults to the RI map, index 1.
    */
   public GeneMarker(GenomicView root) {
       this.root=root;
       index=1;    
    }

   public GeneMarker(GenomicView root,int index) {
       this.root=root;
       this.index=index;
    }
}
