/*
 * Applet that loads marker records at startup and shows a map chooser, a search box and a canvas
 * of chromosome bars. The init method reads the file as a stream of four-token records: map type,
 * chromosome number, marker name and position. It sorts each record into one of four vectors that
 * the canvas and GeneMarker later read through this applet. The handleEvent method maps a menu
 * choice to canvas index 1 to 4 and redraws through newMap. A submitted name opens a search page
 * for the current map in a browser window. The fields map, pre_map, pre_locus and pre_locus_map
 * carry state between events.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Event;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.io.InputStream;
import java.io.StreamTokenizer;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Vector;

public class GenomicView extends Applet  {
 
  Choice map_choice;
  TextField status;
  TextField Gname;
  Button Submit;
  MapCanvas  mapcanvas;
  StatusPanel statusPanel;
  String map,pre_map,pre_locus_map,datafile,locus,pre_locus,url_string;
  URL info_url;
  /**
   * Vectors for RI, physical, genetic and mi-RFLP markers, matching canvas indexes 1 to 4.
   */
  Vector marker1,marker2,marker3,marker4;
  
public void init() {
     datafile="markers.data";
     // 200 is only the initial capacity; the vectors grow as records are added.
     marker1= new Vector(200);
     marker2= new Vector(200);
     marker3= new Vector(200);
     marker4= new Vector(200);
     
     // =========== Reading in the data points for the markers
    try {
	    // The file is resolved against the page's URL; if opening or reading fails, the records
	    // read so far are kept and the interface is still built.
	    URL data_URL = new URL(getDocumentBase(), datafile);
	    InputStream data_stream = data_URL.openStream();
	    try {
	    StreamTokenizer data_tokens = new StreamTokenizer(data_stream);
      // Each pass consumes four tokens; chromosome and position come from nval and are cast, so
      // fractional values truncate.
      while((data_tokens.nextToken()) != StreamTokenizer.TT_EOF) {
        String maptype=data_tokens.sval;
        data_tokens.nextToken();
        int chrnum=(int)data_tokens.nval;
        data_tokens.nextToken();
        String gene=data_tokens.sval;
        data_tokens.nextToken();
        int coords=(int)data_tokens.nval;

        // Map type names must match exactly, case included; records with any other type are
        // dropped.
        if(maptype.equals("RImap"))
           marker1.addElement(new GeneItem(gene, chrnum, coords));
        else if(maptype.equals("physmap"))
           marker2.addElement(new GeneItem(gene, chrnum, coords));
        else if(maptype.equals("GENmap"))
           marker3.addElement(new GeneItem(gene, chrnum, coords));
        else if(maptype.equals("mimap"))
           marker4.addElement(new GeneItem(gene, chrnum, coords));
        
      }
	    } finally { data_stream.close(); }
    }
    catch (Exception ex) { 
       System.out.println(getDocumentBase());
       System.out.println(ex.getMessage());
       ex.printStackTrace();
      } 
   
   // Matches the first menu entry, so a Submit before any menu change searches the sequence map.
   map="Sequence (AGI)";   
   setLayout(new BorderLayout());

   setBackground(Color.white);
   Panel topPanel = new Panel();
   Panel topUpPanel= new Panel();
   Panel topMidPanel= new Panel();
   
   topUpPanel.add(new Label("Choose a Map Type :",Label.LEFT));  
   // Four rows: the map chooser, the instruction label, the entry row and the status panel.
   topPanel.setLayout(new GridLayout(4,1));
   map_choice = new Choice();
   map_choice.addItem("Sequence (AGI)");
   map_choice.addItem("Unified Physical");
   map_choice.addItem("Genetic and Physical");
   map_choice.addItem("Genetic: RI (Lister & Dean)");
   map_choice.addItem("Genetic: Classical (Meinke)");
   map_choice.addItem("Genetic: mi-RFLP (Whittier)"); 
   map_choice.addItem("All Maps (for search box only)"); 
       topUpPanel.add(map_choice);
       topPanel.add(topUpPanel);
       topPanel.add(new Label("Click on any chrom bars or Enter a genetic locus, a clone or a probe ",Label.CENTER));

       Gname = new TextField(10);
    topMidPanel.add(Gname);
	Submit=new Button("Submit");
    topMidPanel.add(Submit);
    topMidPanel.add(new Label("to draw the map around it.",Label.CENTER));
    topPanel.add(topMidPanel);
    // The canvas gets this applet so it can reach the marker vectors, and it is built before the
    // status panel that takes it.
    mapcanvas = new MapCanvas(this);
	     
    topPanel.add(new StatusPanel(this,mapcanvas));
      add("North", topPanel);
 	add("Center", mapcanvas);
    }
  
 public boolean handleEvent(Event evt) {
     if (evt.target==map_choice) {
        map=map_choice.getSelectedItem();      
        // The first event is the Choice's focus event, which comes before any selection; it only
        // records the map that is shown.
        if (pre_map==null) { 
        pre_map=map;
        return true;
        }
            
        if (map.equals(pre_map)) {pre_map=map; return false;}
            
	// Both the sequence and RI entries draw map 1, and both genetic-and-physical and classical
	// draw map 3. All Maps matches no branch, so the canvas keeps its map while pre_map still
	// updates.
	if(map.startsWith("Sequence (AGI)")||map.startsWith("Genetic: RI (Lister & Dean)")) {
	    mapcanvas.newMap(this,map,1);
        }
        else if(map.startsWith("Unified Physical")){
		mapcanvas.newMap(this,map,2);
        }
        else if(map.startsWith("Genetic and Physical") ||map.startsWith("Genetic: Classical (Meinke)")) {
		mapcanvas.newMap(this,map,3);
        }
        else if(map.startsWith("Genetic: mi-RFLP (Whittier)")) {
                mapcanvas.newMap(this,map,4);
        }
        pre_map=map;
        return true;
    }
       else if (evt.target==Submit) {
	    locus=Gname.getText();
       	   // An empty entry, or the same locus resubmitted on the same map, is ignored; pre_locus_map
       	   // tracks the map of the last submission, separate from pre_map.
       	   if ((locus.equals(""))||((locus.equals(pre_locus)) && (map.equals(pre_locus_map))) ) return false;
          // Cleared so a failed lookup cannot reuse the previous submission's address.
          info_url = null;
          url_string = null;

          try {
		 // Encoding makes the entered text fit in a query string, for example a space becomes a
		 // plus sign.
		 String query = URLEncoder.encode(locus, "UTF-8");
		 // Branches test prefixes of the menu text, and every menu entry matches one of them.
		 if (map.startsWith("Unified Physical")) 
                 url_string = "http://www.arabidopsis.org/cgi-bin/maps/Pmap?clone="+query;
		 else if(map.startsWith("Genetic and Physical")) 
                 url_string = "http://www.arabidopsis.org/cgi-bin/maps/sGPmap?locus="+query;
		  else if(map.startsWith("Sequence (AGI)")) 
                 url_string = "http://www.arabidopsis.org/cgi-bin/maps/SEQmap?clone="+query;
	          else if(map.startsWith("Genetic: Classical (Meinke)")) 
                 url_string = "http://www.arabidopsis.org/cgi-bin/maps/Genmap?locus="+query;
		 else if(map.startsWith("Genetic: RI (Lister & Dean)")) 
                 url_string = "http://www.arabidopsis.org/cgi-bin/maps/RImap?locus="+query;
	          else if(map.startsWith("Genetic: mi-RFLP (Whittier)")) 
                 url_string = "http://www.arabidopsis.org/cgi-bin/maps/miRFLPmap?locus="+query;
	          else if(map.startsWith("All Maps")) 
                 url_string = "http://www.arabidopsis.org/cgi-bin/maps/SearchTools.pl?locus="+query;
	          else info_url = null;
	   
         if (url_string != null) {
	      info_url = new URL(url_string);
	    if( info_url != null ) 
            {  getAppletContext().showDocument(info_url, "GenomicView" ); }
	 } 
    }catch(Exception ex) { 
       System.out.println(ex.getMessage());
       ex.printStackTrace();
       }
          // These are recorded even after an exception, so resubmitting the same name on the same
          // map is then ignored.
          pre_locus=locus;
          pre_locus_map=map;
          return true;
     }
     // Unhandled events return false so default handling still applies.
     return false; 
   }
}
