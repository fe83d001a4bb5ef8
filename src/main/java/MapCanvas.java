/*
 * Draws a map canvas from three drawing objects and turns mouse positions over five chromosome
 * rows into map intervals. The map string chooses the scale and array of lengths; each row's bar
 * starts at x = 10, with rows 20 pixels apart. Mouse down and mouse move write "Chr N: beg - end"
 * to the text field given through setInfoPost. Mouse up rebuilds the interval and asks the applet
 * context to show a map-server URL. setInfoPost must be called before mouse events arrive, since
 * every handler writes to that field.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.TextField;
import java.net.URL;

public class MapCanvas extends Canvas{
   /**
    * Passed to GeneMarker and asked for the applet context when a mouse-up opens a URL.
    */
   GenomicView parent;
   FrameAxis frameAxis;
   ChrBar chrBar;
   GeneMarker geneMarker;
   /**
    * Each handler picks a scale by prefix-matching this string with startsWith.
    */
   String map, genefile;
   /**
    * Set by newMap and handed to the new ChrBar and GeneMarker.
    */
   int index;
   TextField selection_info_label;
   /**
    * Saved on mouse down; mouse up takes its row and bar-range test from these, but its interval
    * from the release x.
    */
   int click_X, click_Y;
   /**
    * Slot 0 pads every table here so chromosome numbers 1 to 5 index them directly.
    */
   String chrom[] = {"zero", "I", "II", "III", "IV", "V"};
   /**
    * Lengths in kbp used by the Unified Physical map; each 1000 kbp spans 15 pixels.
    */
   int phys_chrsize[] = {0, 35146, 17450, 23926, 21336, 26428};
   /**
    * Lengths in cM for the RI and Sequence maps at 3.8 pixels per cM, so chromosome I's bar ends
    * near x = 10 + 131*3.8 = 507.8.
    */
   int RI_chrsize[] = {0, 131, 98, 101, 116, 140};
   /**
    * Lengths in cM at 4.3 pixels per cM, shared by the Classical and Genetic and Physical maps.
    */
   int gen_chrsize[] = {0, 122, 77, 96,  76, 98};
   int mi_chrsize[] = {0, 152,  83, 101, 139, 143};
   /**
    * Overwritten by every mouse handler; only the last computed interval is kept.
    */
   int chrnum, beg, end;

   /**
    * Starts on the Sequence map with ChrBar(1) and the one-argument GeneMarker, leaving index at
    * 0.
    */
   public MapCanvas(GenomicView parent) {
      this.parent = parent;
      this.map = "Sequence (AGI)";
      frameAxis = new FrameAxis();
      chrBar = new ChrBar(1);
      geneMarker = new GeneMarker(parent);
      repaint();
      }

    /**
     * Draws a blank 600x250 image at the origin, then the axis, bars and markers in that order, so
     * markers land on top.
     */
    public void paint(Graphics g) {
      Image offScreenImage = createImage(600,250);
      g.drawImage(offScreenImage,0,0,null);
      setBackground(Color.white);
      frameAxis.draw(g);
      chrBar.draw(g);
      geneMarker.draw(g);
    }
    
   public void setInfoPost(TextField status_info) {
      selection_info_label = status_info;     
   }

   /**
    * Because the locals start null on each call, the first test is always true and a canvas-sized
    * image is made on every repaint. The whole frame is drawn offscreen and then copied in one
    * drawImage.
    */
   public final synchronized void update(Graphics g)
    {
	Image offScreenImage = null;
	Graphics offScreenGraphics = null;
	Dimension offScreenSize = null;

	Dimension d = size();
    
	if ((offScreenImage == null) || (d.width != offScreenSize.width) 
	|| (d.height != offScreenSize.height)) {
	    offScreenImage = createImage(d.width, d.height);
	    offScreenSize = d;
	    offScreenGraphics = offScreenImage.getGraphics();
	}
    
	paint(offScreenGraphics);
	g.drawImage(offScreenImage, 0, 0, null);
	// The image is not kept, so its graphics context is released right after the copy.
	offScreenGraphics.dispose();
	
    }

   /**
    * Replaces all three drawing objects instead of updating them; the parent argument goes only to
    * GeneMarker, and the parent field keeps its value.
    */
   public void newMap (GenomicView parent, String map, int index) {
      this.map = map;
      this.index = index;
      frameAxis = new FrameAxis();
      chrBar = new ChrBar(index);
      geneMarker = new GeneMarker(parent, index);
      repaint();
   }

   /**
    * Every path returns true, so every event is reported as handled.
    */
   public boolean handleEvent (Event event) {
      switch(event.id) {
      case Event.MOUSE_DOWN: //remember the click and show the selected region
         click_X = event.x;
         click_Y = event.y;
         // each chromosome bar is drawn in the top 8 pixels of a 20-pixel row, chromosome I's
         // starting at y = 40 and chromosome V's ending at y = 139
         if (((click_Y - 20)%20) >= 0 && ((click_Y-20)%20) <= 7 && click_Y >= 40 && click_Y < 140) {
            // For example, y = 65 gives (45 % 20) = 5, inside the bar, and chrnum = 45/20 = 2.
            chrnum = (click_Y - 20)/20;
            //physical map
            if (map.startsWith("Unified Physical") && 
                (click_X >= 10 && click_X <= (phys_chrsize[chrnum]*15/1000 + 10)))
               {
                  // The integer divisions round down to a whole 1000 kbp, e.g. x = 325 gives
                  // 300*1000/15/1000*1000 = 20000.
                  beg = (click_X - 10 - 15)*1000/15/1000*1000;
                  // Any x below 40 lands here. For example, x = 30 gives 5*1000/15 = 333, then
                  // /1000 = 0, so the first 1 - 1000 kbp window is shown.
                  if (beg <= 0)
                     {
                        beg = 1;
                        end = 1000;
                     }
                  else  
                     {
                        end = beg + 1000;
                        if (end > phys_chrsize[chrnum]) end = phys_chrsize[chrnum];
                     }
                  selection_info_label.setText("Chr "+chrom[chrnum]+": "+beg + " - " + end + " kbp");
               }    
            else if ((map.startsWith("Genetic: RI (Lister & Dean)") || 
                      map.startsWith("Sequence (AGI)"))
                     && (click_X >= 10 && click_X <= (RI_chrsize[chrnum]*3.8 + 10)))
               {
                  // The 15-pixel shift means x from 10 to 24 gives a negative value, clamped to 0.
                  // For example, x = 200 gives 175*10/38 = 46, shown as 46 - 56 cM.
                  beg = (click_X - 10 - 15)*10/38;
                  if (beg < 0) beg = 0;
                  end = beg+10;
                  if (end > RI_chrsize[chrnum]) end = RI_chrsize[chrnum];
                  selection_info_label.setText("Chr "+chrom[chrnum]+": "+beg +" - " + end + " cM");
               }
            else if ((map.startsWith("Genetic: Classical (Meinke)") || 
                      map.startsWith("Genetic and Physical"))
                     && (click_X >= 10 && click_X <= (gen_chrsize[chrnum]*4.3 + 10)))
               {
                  // Same window rule at 4.3 pixels per cM. For example, x = 240 gives 215*10/43 =
                  // 50 to 60 cM.
                  beg = (click_X - 10 - 15)*10/43;
                  if (beg < 0) beg = 0;
                  end = beg+10;
                  if (end > gen_chrsize[chrnum]) end = gen_chrsize[chrnum];
                  selection_info_label.setText("Chr "+chrom[chrnum]+": "+beg +" - " + end + " cM");
               }
            else if (map.startsWith("Genetic: mi-RFLP (Whittier)") && 
                     (click_X >= 10 && click_X <= (mi_chrsize[chrnum]*3.5 + 10)))
               {
                  // At 3.5 pixels per cM, x = 200 gives 175*10/35 = 50 to 60 cM.
                  beg = (click_X - 10 - 15)*10/35;
                  if (beg < 0) beg = 0;
                  end = beg+10;
                  if (end > mi_chrsize[chrnum]) end = mi_chrsize[chrnum];
                  selection_info_label.setText("Chr "+chrom[chrnum]+": "+beg +" - " + end + " cM");
               }
         }             
         return true;
      // The row and the bar-range test come from the press position, but beg is computed from
      // event.x. A horizontal drag along a bar therefore opens the region under the release point.
      case Event.MOUSE_UP: //open the selected region in the browser
         if (((click_Y - 20)%20) >= 0 && ((click_Y-20)%20) <= 7 && click_Y >= 40 && click_Y < 140)
            {
               chrnum = (click_Y - 20)/20; 
               URL info_url = null;
               String url_string = null;
               try {
                  // Unlike the readout, each map here has its own query script. Sequence and RI
                  // share RI_chrsize but use different URLs, and Genetic and Physical is tested
                  // before Classical.
                  if (map.startsWith("Unified Physical") 
                      && (click_X >= 10 && click_X <= (phys_chrsize[chrnum]*15/1000 + 10)))
                     {
                        beg = (event.x - 10 - 15)*1000/15/1000*1000;
                        if (beg <= 0)
                           {
                              beg = 1;
                              end = 1000;
                           }
                        else  
                           {
                              end = beg + 1000;
                              if (end > phys_chrsize[chrnum]) end = phys_chrsize[chrnum];
                           }
                        // Only the physical query adds compress=1; every other map sends just chr,
                        // beg and end.
                        url_string = "http://www.arabidopsis.org/cgi-bin/maps/Pmap?chr="+chrnum+"&beg="+beg+"&end="+end+"&compress=1";
                     }
                  else if (map.startsWith("Genetic and Physical") 
                           && (click_X >= 10 && click_X <= (gen_chrsize[chrnum]*4.3 + 10)))
                     {
                        beg = (event.x - 10 - 15)*10/43;
                        if (beg < 0) beg=0;
                        end = beg+10;
                        if (end > gen_chrsize[chrnum]) end = gen_chrsize[chrnum];
                        url_string = "http://www.arabidopsis.org/cgi-bin/maps/sGPmap?chr="+chrnum+"&beg="+beg+"&end="+end;
                     }
                  else if (map.startsWith("Genetic: Classical (Meinke)") 
                           && (click_X >= 10 && click_X <= (gen_chrsize[chrnum]*4.3 + 10)))
                     {
                        beg = (event.x - 10 - 15)*10/43;
                        if (beg < 0) beg=0;
                        end = beg+10;
                        if (end > gen_chrsize[chrnum]) end = gen_chrsize[chrnum];
                        url_string = "http://www.arabidopsis.org/cgi-bin/maps/Genmap?chr="+chrnum+"&beg="+beg+"&end="+end;
                     }
                  else if (map.startsWith("Sequence (AGI)") 
                           && (click_X >= 10 && click_X <= (RI_chrsize[chrnum]*3.8 + 10)))
                     {
                        beg = (event.x - 10 - 15)*10/38;
                        if (beg < 0) beg=0;
                        end = beg+10;
                        if (end > RI_chrsize[chrnum]) end = RI_chrsize[chrnum];
                        url_string = "http://www.arabidopsis.org/cgi-bin/maps/SEQmap?chr="+chrnum+"&beg="+beg+"&end="+end;
                     }
                  else if (map.startsWith("Genetic: RI (Lister & Dean)") 
                           && (click_X >= 10 && click_X <= (RI_chrsize[chrnum]*3.8 + 10)))
                     {
                        beg = (event.x - 10 - 15)*10/38;
                        if (beg < 0) beg=0;
                        end = beg+10;
                        if (end > RI_chrsize[chrnum]) end = RI_chrsize[chrnum];
                        url_string = "http://www.arabidopsis.org/cgi-bin/maps/RImap?chr="+chrnum+"&beg="+beg+"&end="+end;
                     }
                  else if (map.startsWith("Genetic: mi-RFLP (Whittier)") 
                           && (click_X >= 10 && click_X <= (mi_chrsize[chrnum]*3.5 + 10)))
                     {
                        beg = (event.x - 10 - 15)*10/35;
                        if (beg < 0) beg=0;
                        end = beg+10;
                        if (end > mi_chrsize[chrnum]) end = mi_chrsize[chrnum];
                        url_string = "http://www.arabidopsis.org/cgi-bin/maps/miRFLPmap?chr="+chrnum+"&beg="+beg+"&end="+end;
                     }
                  else   
                     {
                        // Reached when no map prefix matches or the press was past the end of the
                        // bar.
                        url_string = null;
                        selection_info_label.setText("Select a map type before clicking on the chr bar.");
                     }
                  if (url_string != null) 
                     {
                        selection_info_label.setText("");
                        // A malformed string throws here; the catch below only prints it, and the
                        // label stays cleared.
                        info_url = new URL(url_string);
                        if (info_url != null) 
                           {
                              // The named target lets the browser reuse one window or frame called
                              // GenomicView for each opened map.
                              parent.getAppletContext().showDocument(info_url, "GenomicView");
                           }
                     }
                  
               } catch (Exception ex) {
                  System.out.println(ex.getMessage());
                  ex.printStackTrace();
               }             
            }
         return true;         
      // Uses the live pointer position rather than the saved click, so the readout follows the
      // pointer.
      case Event.MOUSE_MOVE: //show the region under the pointer
         if (((event.y -20)%20) >= 0 && ((event.y -20)%20) <= 7 && event.y >= 40 && event.y < 140)
            {
               chrnum = (event.y - 20)/20; 
               // If the pointer is on a row but past the bar, or no map prefix matches, the label
               // reads "Nothing currently selected". Off the rows, the label is left unchanged.
               if (map.startsWith("Unified Physical") 
                   && (event.x >= 10 && event.x <= (phys_chrsize[chrnum]*15/1000 + 10)))
                  {
                     beg = (event.x - 10 - 15)*1000/15/1000*1000;
                     if (beg <= 0)
                        {
                           beg = 1;
                           end = 1000;
                        }
                     else  
                        {
                           end = beg + 1000;
                           if (end > phys_chrsize[chrnum]) end = phys_chrsize[chrnum];
                        }
                     selection_info_label.setText("Chr "+chrom[chrnum]+": "+beg + " - " + end + " kbp");
                  }    
               else if ((map.startsWith("Genetic: RI (Lister & Dean)") || 
                         map.startsWith("Sequence (AGI)"))
                        && (event.x >= 10 && event.x <= (RI_chrsize[chrnum]*3.8 + 10)))
                  {
                     beg = (event.x - 10 - 15)*10/38;
                     if (beg < 0) beg = 0;
                     end = beg+10;
                     if (end > RI_chrsize[chrnum]) end = RI_chrsize[chrnum];
                     selection_info_label.setText("Chr "+chrom[chrnum]+": "+beg +" - " + end + " cM");
                  }
               else if ((map.startsWith("Genetic: Classical (Meinke)") || 
                         map.startsWith("Genetic and Physical")) &&
                        (event.x >= 10 && event.x <= (gen_chrsize[chrnum]*4.3 + 10)))
                  {
                     beg = (event.x - 10 - 15)*10/43;
                     if (beg < 0) beg = 0;
                     end = beg+10;
                     if (end > gen_chrsize[chrnum]) end = gen_chrsize[chrnum];
                     selection_info_label.setText("Chr "+chrom[chrnum]+": "+beg +" - " + end + " cM");
                  }
               else if (map.startsWith("Genetic: mi-RFLP (Whittier)") && 
                        (event.x >= 10 && event.x <= (mi_chrsize[chrnum]*3.5 + 10)))
                  {
                     beg = (event.x - 10 - 15)*10/35;
                     if (beg < 0) beg = 0;
                     end = beg+10;
                     if (end > mi_chrsize[chrnum]) end = mi_chrsize[chrnum];
                     selection_info_label.setText("Chr "+chrom[chrnum]+": "+beg +" - " + end + " cM");
                  }
               else    selection_info_label.setText("Nothing currently selected");
               
            }
         return true;
      }
      
      // Events other than the three handled above also return true, so they are reported as
      // handled too.
      return true;
   }
}
