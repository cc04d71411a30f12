/*
 * Builds the jobs page as a one-table page with a 600 by 275 table and a 36-pixel header, tall
 * enough for a header of several lines. Clearing and validation go to the page's own
 * CBTabela_PTrabalho.
 */
package fme;

import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Page "PTrabalho": the promoter's jobs, by functional area and qualification level.
 */
public class Frame_PTrabalho extends Frame_Tabela
{
  private static final long serialVersionUID = 1L;
  /**
   * The table's data; clear_page and validar_pg call it directly, so it must be set before either
   * runs.
   */
  CBTabela_PTrabalho cbd_ptrabalho;

  public Frame_PTrabalho()
  {
    super("   POSTOS DE TRABALHO", "<html><strong>Postos de Trabalho</strong> (nº de trabalhadores)</html>", 600, 275, 36);
  }

  public JTable getJTable_PTrabalho()
  {
    return jTable_Tabela;
  }

  public JScrollPane getJScrollPane_PTrabalho()
  {
    return jScrollPane_Tabela;
  }

  public void clear_page()
  {
    cbd_ptrabalho.Clear();
  }

  public CHValid_Grp validar_pg()
  {
    CHValid_Grp grp = new CHValid_Grp(fmeFrame.Paginas.getCaption(tag));
    grp.add_grp(cbd_ptrabalho.validar(null,""));
    return grp;
  }
}
