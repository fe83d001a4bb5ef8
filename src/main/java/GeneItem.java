/**
 * Holds one marker: its name, chromosome number and position on one map.
 */
public class GeneItem{
  String gene;
  int chrnum;
  int coords;
  
  public GeneItem(String gene, int chrnum,int coords){
    this.gene=gene;
    this.chrnum=chrnum;
    this.coords=coords;
  }
}
