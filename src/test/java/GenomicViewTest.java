/*
 * Tests GenomicView by acting as its host: a temporary folder holds a markers.data file, and one
 * dynamic proxy serves as both AppletStub and AppletContext, recording each URL passed to
 * showDocument. Each test calls start() and then drives the applet with old-style AWT events
 * posted to the map Choice, the locus field, the Submit button and the map canvas. It checks the
 * marker vectors built from the file, pixels painted into an off-screen image, the canvas status
 * label and the list of opened pages. A map is always chosen before mouse events, because the
 * canvas reads rows and windows for the selected map.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Color;
import java.awt.Component;
import java.awt.Event;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs GenomicView as its host does: setStub with a document base that holds markers.data, then
 * init(); the AppletContext records what showDocument is asked to open. Needs a display (Xvfb).
 */
public class GenomicViewTest {
  /**
   * Each row gives map type, chromosome number, marker name and coordinate; the YACmap row shows
   * up in none of the four marker lists checked below.
   */
  static final String DATA = "RImap 2 nga168 50\nphysmap 1 F21M12 3200\nGENmap 3 ttg1 60\n"
      + "mimap 4 mi233 100\nYACmap 5 yac1 10\nRImap 5 nga139 44\n";
  /**
   * The release helper strips this prefix, so page expectations show only the script name and its
   * query.
   */
  static final String PAGES = "http://www.arabidopsis.org/cgi-bin/maps/";
  /**
   * Both values include the opaque alpha byte, as BufferedImage.getRGB does, so pixels can be
   * compared directly.
   */
  static final int RED = Color.red.getRGB(), BLACK = Color.black.getRGB();

  @Rule public TemporaryFolder folder = new TemporaryFolder();
  GenomicView applet;
  /**
   * Appended by the proxy in call order; submit tests compare the whole list, so duplicate opens
   * would show up.
   */
  List<String> opened = new ArrayList<String>();

  void start() throws Exception {
    Files.write(new File(folder.getRoot(), "markers.data").toPath(), DATA.getBytes("UTF-8"));
    URL base = folder.getRoot().toURI().toURL();
    // getAppletContext returns the proxy itself, so context calls made by the applet reach this
    // same handler; any other boolean method answers true and the rest answer null.
    Object host = Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[] {AppletStub.class, AppletContext.class}, (proxy, method, args) -> {
          if (method.getName().equals("getDocumentBase")) return base;
          if (method.getName().equals("getAppletContext")) return proxy;
          if (method.getName().equals("showDocument")) opened.add(args[0].toString());
          return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
        });
    applet = new GenomicView();
    applet.setStub((AppletStub) host);
    applet.init();
    // In the running applet a focus event of the Choice comes first; it only records the map.
    post(applet.map_choice, Event.GOT_FOCUS, 0, 0, null);
  }

  void post(Component target, int id, int x, int y, Object arg) {
    // Builds a 1.0-style Event with time, key and modifiers set to zero; postEvent routes it
    // through the component's handleEvent chain.
    target.postEvent(new Event(target, 0, id, x, y, 0, 0, arg));
  }

  void choose(String map) {
    // select() alone sends no event, so the ACTION_EVENT is posted by hand with the map name as
    // its argument.
    applet.map_choice.select(map);
    post(applet.map_choice, Event.ACTION_EVENT, 0, 0, map);
  }

  void submit(String locus) {
    applet.Gname.setText(locus);
    post(applet.Submit, Event.ACTION_EVENT, 0, 0, "Submit");
  }

  void mouse(int id, int x, int y) {
    post(applet.mapcanvas, id, x, y, null);
  }

  String field() {
    return applet.mapcanvas.selection_info_label.getText();
  }

  /** Chooses the map, presses and releases on the row at y; returns the page opened, if any. */
  String release(String map, int y, int pressX, int releaseX) {
    choose(map);
    opened.clear();
    mouse(Event.MOUSE_DOWN, pressX, y);
    mouse(Event.MOUSE_UP, releaseX, y);
    // Only the first page opened counts; null means the press and release opened nothing.
    return opened.isEmpty() ? null : opened.get(0).replace(PAGES, "");
  }

  BufferedImage paint() {
    // The canvas paints straight into a 600 by 250 image, so the result can be checked without
    // putting a window on screen.
    BufferedImage image = new BufferedImage(600, 250, BufferedImage.TYPE_INT_RGB);
    applet.mapcanvas.paint(image.getGraphics());
    return image;
  }

  static String list(Vector<?> markers) {
    String s = "";
    for (Object o : markers) {
      GeneItem g = (GeneItem) o;
      s += g.gene + " " + g.chrnum + " " + g.coords + ";";
    }
    return s;
  }

  @Test
  public void loadsMarkersByMapTypeAndSkipsUnknownTypes() throws Exception {
    start();
    // Both RImap rows go to marker1, in file order.
    assertEquals("nga168 2 50;nga139 5 44;", list(applet.marker1));
    assertEquals("F21M12 1 3200;", list(applet.marker2));
    assertEquals("ttg1 3 60;", list(applet.marker3));
    assertEquals("mi233 4 100;", list(applet.marker4));
  }

  @Test
  public void drawsEachMapsBarsToItsScaleWithItsMarkerNames() throws Exception {
    start();
    String[] maps = {"Sequence (AGI)", "Unified Physical", "Genetic and Physical",
        "Genetic: mi-RFLP (Whittier)"};
    // The left margin of 10 plus each map's bar length; the pixel just before this x on row 43
    // must be red and this pixel must not be.
    int[] pastBarI = {10 + 497, 10 + 527, 10 + 524, 10 + 532};
    // Each pair is the lower-left corner of a 20 by 8 pixel box that must hold at least one black
    // pixel of a marker name.
    int[][] nameAt = {{188, 60}, {46, 40}, {256, 80}, {348, 100}};
    for (int i = 0; i < maps.length; i++) {
      choose(maps[i]);
      BufferedImage image = paint();
      assertEquals(maps[i], RED, image.getRGB(pastBarI[i] - 1, 43));
      assertNotEquals(maps[i], RED, image.getRGB(pastBarI[i], 43));
      boolean name = false;
      for (int x = nameAt[i][0]; x < nameAt[i][0] + 20; x++)
        for (int y = nameAt[i][1] - 8; y < nameAt[i][1]; y++)
          name |= image.getRGB(x, y) == BLACK;
      assertTrue(maps[i], name);
    }
  }

  @Test
  public void submitOpensTheChosenMapsSearchForANewLocus() throws Exception {
    start();
    choose("Genetic: RI (Lister & Dean)");
    // An empty locus opens nothing and a repeat of the same locus opens nothing again, so only two
    // pages are expected.
    submit("");
    submit("ABI3 & co");
    submit("ABI3 & co");
    // Choosing a different map lets the same locus open again, this time through the search
    // script; the query is URL-encoded, with space as + and & as %26.
    choose("All Maps (for search box only)");
    submit("ABI3 & co");
    assertEquals(Arrays.asList(
        PAGES + "RImap?locus=ABI3+%26+co", PAGES + "SearchTools.pl?locus=ABI3+%26+co"), opened);
  }

  @Test
  public void pointerOnABarShowsTheWindowUnderIt() throws Exception {
    start();
    choose("Unified Physical");
    mouse(Event.MOUSE_MOVE, 537, 43); // 15 pixels a 1000 kbp up to the end of chromosome I
    assertEquals("Chr I: 34000 - 35000 kbp", field());
    // A press also updates the field; x=20 falls in the first 1000 kbp window.
    mouse(Event.MOUSE_DOWN, 20, 43);
    assertEquals("Chr I: 1 - 1000 kbp", field());
    choose("Genetic: Classical (Meinke)");
    mouse(Event.MOUSE_MOVE, 340, 65); // cut at chromosome II's 77 cM
    assertEquals("Chr II: 73 - 77 cM", field());
    choose("Genetic: mi-RFLP (Whittier)");
    // Row 105 lies on chromosome IV of this map.
    mouse(Event.MOUSE_DOWN, 60, 105);
    assertEquals("Chr IV: 10 - 20 cM", field());
    choose("Genetic: RI (Lister & Dean)");
    mouse(Event.MOUSE_MOVE, 15, 43); // before the first window it starts at 0
    assertEquals("Chr I: 0 - 10 cM", field());
    mouse(Event.MOUSE_MOVE, 5, 43); // left of the bars
    assertEquals("Nothing currently selected", field());
    mouse(Event.MOUSE_MOVE, 15, 43);
    mouse(Event.MOUSE_MOVE, 520, 43); // past chromosome I's bar
    assertEquals("Nothing currently selected", field());
    // Rows with no bar, above chromosome I and below chromosome V, leave the field as it is.
    mouse(Event.MOUSE_MOVE, 10, 0);
    mouse(Event.MOUSE_MOVE, 10, 25);
    mouse(Event.MOUSE_DOWN, 10, 142);
    assertEquals("Nothing currently selected", field());
  }

  @Test
  public void releaseOnABarOpensTheChosenMapsPageForTheWindow() throws Exception {
    start();
    // Press and release use the same x here, so row 43 and x=63 give chromosome I's window from 10
    // to 20.
    assertEquals("SEQmap?chr=1&beg=10&end=20", release("Sequence (AGI)", 43, 63, 63));
    assertEquals("Pmap?chr=3&beg=18000&end=19000&compress=1",
        release("Unified Physical", 83, 300, 300));
    assertEquals("sGPmap?chr=3&beg=10&end=20", release("Genetic and Physical", 83, 68, 68));
    assertEquals("miRFLPmap?chr=4&beg=10&end=20",
        release("Genetic: mi-RFLP (Whittier)", 103, 60, 60));
    // The window follows the release, the row and the bar test the press.
    assertEquals("RImap?chr=5&beg=20&end=30", release("Genetic: RI (Lister & Dean)", 123, 63, 101));
    assertEquals("Genmap?chr=2&beg=10&end=20", release("Genetic: Classical (Meinke)", 63, 68, 68));
    // The press at x=400 is past chromosome II's bar, so no page opens and the field shows the
    // message below.
    assertEquals(null, release("Genetic: Classical (Meinke)", 63, 400, 68));
    assertEquals("Select a map type before clicking on the chr bar.", field());
    assertEquals(null, release("Unified Physical", 25, 10, 10)); // the row above chromosome I
  }

  @Test
  public void choosingAMapOfTheSameScaleHandsItsNameToTheCanvas() throws Exception {
    start();
    // After the RI page opens, choosing Genetic and Physical and then Classical maps the same
    // press to the Genmap script with the same window.
    assertEquals("RImap?chr=1&beg=10&end=20", release("Genetic: RI (Lister & Dean)", 43, 63, 63));
    choose("Genetic and Physical");
    assertEquals("Genmap?chr=1&beg=10&end=20", release("Genetic: Classical (Meinke)", 43, 68, 68));
  }
}
