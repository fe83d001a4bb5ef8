/*
 * Builds a panel holding a "Selection :" label and a read-only 50-column text field, and hands
 * that field to the MapCanvas through setInfoPost so the canvas's mouse readouts appear there.
 */
import java.awt.Choice;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

public class StatusPanel extends Panel {
   Choice map_choice;
   TextField status;
   String map;
   GenomicView parent;
   MapCanvas mapcanvas;
  

   public StatusPanel(GenomicView parent_applet, MapCanvas mapcanvas) {
      parent = parent_applet;
      this.mapcanvas = mapcanvas;
      status = new TextField(50);
      add(new Label("Selection :", Label.CENTER));
      add(status);
      status.setEditable(false);
      mapcanvas.setInfoPost(status);

   }
}
