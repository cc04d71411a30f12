/*
 * Builds the promoter identification page as a one-table page with a 600 by 100 table and a
 * 20-pixel header. It exposes that table and its scroll pane, and hands clearing and validation to
 * CBData.PromCae.
 */
package fme;

import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Page "IdProm_1": the promoter's economic activities (CAE) and their share.
 */
public class Frame_IdProm_1 extends Frame_Tabela
{
  private static final long serialVersionUID = 1L;

  public Frame_IdProm_1()
  {
    super("   IDENTIFICAÇÃO DO PROMOTOR", "<html><strong>Actividade(s) Económica(s) do Promotor</strong> (CAE)</html>", 600, 100, 20);
  }

  public JTable getJTable_CAE()
  {
    return jTable_Tabela;
  }

  public JScrollPane getJScrollPane_CAE()
  {
    return jScrollPane_Tabela;
  }

  public void clear_page()
  {
    CBData.PromCae.Clear();
  }

  public CHValid_Grp validar_pg()
  {
    // Messages are grouped under the caption of the tag given by set_params, so that call must
    // come first.
    CHValid_Grp grp = new CHValid_Grp(fmeFrame.Paginas.getCaption(tag));
    grp.add_grp(CBData.PromCae.validar(null,""));
    return grp;
  }
}
