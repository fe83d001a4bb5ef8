import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

public class ChrBar {
    
    int index; //index for different map type

    public void draw( Graphics g) {
	// Slot 0 is filler so the chromosome number indexes the arrays directly, which is why the loop
	// starts at 1.
	String[] chrom = {"zero","I","II","III","IV","V"};

// Chromosome sizes per map type, indexed by chromosome number
	int[] RI_chrsize = {0,131,98,101,116,140};//RI
	int[] phys_chrsize = {0,35146,17450,23926,21336,26428};//physical
	int[] gen_chrsize = {0,122,77,96,76,98};//GP
	int[] mi_chrsize = {0,152,83,101,139,143};//mi-RFLP
	int bar_y=40;
	
	for (int i=1; i < 6; i++) {
	    String chrname = chrom[i];
	    
	    g.setColor( Color.red);
	    if (index==1)
	    { g.fillRect(10, bar_y,(int) (RI_chrsize[i]*3.8), 7);}//RI
	    else if (index==2)
	    { g.fillRect(10, bar_y,(phys_chrsize[i]*15)/1000, 7);}//physical
	    else if (index==3)
	    { g.fillRect(10, bar_y,(int)(gen_chrsize[i]*4.3), 7);}//GP
	    else 
	    { g.fillRect(10, bar_y,(int)(mi_chrsize[i]*3.5), 7);}//mi-RFLP
	    g.setColor(Color.black);  
	    Font font = new Font("TimesRoman", Font.BOLD, 12);
	    g.setFont(font);
	    
	    // The label's x repeats the bar-length formula plus 14, placing the name just right of the
	    // bar's end, and bar_y+8 puts its baseline at the 7-pixel bar's bottom.
	    if (index==1)
	    { g.drawString(chrname, (int)((RI_chrsize[i]*3.8)+14),bar_y+8);}
	    else if (index==2)
	    { g.drawString(chrname, (phys_chrsize[i]*15)/1000+14,bar_y+8);}
	    else if (index==3)
	    { g.drawString(chrname,(int)( (gen_chrsize[i]*4.3)+14),bar_y+8);}
	    else 
	    { g.drawString(chrname,(int)( (mi_chrsize[i]*3.5)+14),bar_y+8);}
	    // The 20-pixel step makes chromosome n's bar top 20+20*n, the same y GeneMarker uses as
	    // the text baseline for that chromosome.
	    bar_y=bar_y+20;
	}
    }

    public ChrBar(int index) {
	this.index=index;
    }
}
