/*
 * Tests fmeFrame.validar across all pages. A fully filled form must give an empty result. A faulty
 * one must give the expected messages under each page caption and table title, and must add the
 * page ids to the tag Vector. Setup also runs years, because the job messages are headed by those
 * years.
 */
package fme;

import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

public class ValidarTest
{
  Frame_PME p;

  @Before
  public void start()
  {
    fmeFrame.init();
    p = (Frame_PME) fmeFrame.Paginas.getPage("PME");
    PTrabalhoCaeTest.years();
  }

  static void company(int row, String nif)
  {
    // v and c are parallel arrays: value i goes to column i, and combo columns take display text.
    // Each company's total amounts stay at or above its foreign amounts.
    String[] v = { nif, "Empresa " + row, "2008-01-10", "Micro", "62010", "3", "100", "200", "10", "50", "M", "Espanha", "Entrada no mercado" };
    String[] c = { "nif", "design", "dt_contrato", "dimensao_d", "cae", "n_pt", "vol_neg_tt_pre", "vol_neg_tt_pos", "vol_neg_ext_pre", "vol_neg_ext_pos", "marca", "pais_d", "objectivo_d" };
    for(int i = 0; i < c.length; i++) Form.edit(CBData.PME, c[i], row, v[i]);
  }

  @Test
  public void aCleanFormGivesNoMessage()
  {
    // Five distinct NIFs with a forecast of 10 satisfy the at-least-half, minimum-five rule. The
    // CAE shares add up to 100 in descending order.
    String[] nifs = { "500000018", "500000026", "500000034", "500000042", "500000050" };
    for(int i = 0; i < 5; i++) company(i, nifs[i]);
    p.getjTextField_n_PME_prev().setText("10");
    p.getjCheckBox_Declaracao().setSelected(true);
    Form.edit(CBData.ProjLocal, "regiao_d", 0, "Norte");
    Form.edit(CBData.PromCae, "cae", 0, "62010");
    Form.edit(CBData.PromCae, "perc", 0, "70");
    Form.edit(CBData.PromCae, "cae", 1, "46900");
    Form.edit(CBData.PromCae, "perc", 1, "30");
    Form.edit(CBData.PTrabalho, "area_d", 0, "Produção");
    Form.edit(CBData.PTrabalho, "nivel_d", 0, "Encarregados");
    Form.edit(CBData.PTrabalho, "val_pos", 0, "2");
    assertEquals(new Vector(), fmeFrame.validar(new Vector()));
  }

  @Test
  public void theFaultsOfEveryPageAreListedUnderTheirPageAndTable()
  {
    // Faults planted here: a NIF repeated on rows 1 and 2, foreign turnover of 150 against a total
    // of 100 on row 2, row 3 holding only a NIF, a region code written directly to the model, a
    // repeated CAE with shares of 30 then 60, and no forecast.
    company(0, "123456789");
    company(1, "123456789");
    Form.edit(CBData.PME, "vol_neg_ext_pre", 1, "150");
    Form.edit(CBData.PME, "nif", 2, "500000018");
    CBData.ProjLocal.setColValue("regiao", 0, "99");
    Form.edit(CBData.PromCae, "cae", 0, "62010");
    Form.edit(CBData.PromCae, "perc", 0, "30");
    Form.edit(CBData.PromCae, "cae", 1, "62010");
    Form.edit(CBData.PromCae, "perc", 1, "60");
    p.getjTextField_n_PME_prev().setText("");

    Vector tags = new Vector();
    // Strips the spaces that follow each newline, so the checks ignore indentation.
    String s = String.join("\n", fmeFrame.validar(tags)).replaceAll("\n +", "\n");
    String pme = "Identificação das Empresas envolvidas";
    for(String m : new String[] {
        "Pág. 1 - Identificação do Promotor\nActividade(s) Económica(s) do Promotor\nNão podem existir CAE's repetidas\n",
        "Deve indicar as CAE's correspondentes a 100% da actividade",
        "Deve indicar as CAE's por ordem decrescente de % (30 < 60)",
        "Pág. 12 - Postos de Trabalho\nPostos de Trabalho do Promotor\nLista vazia",
        "Pág. 15 - Dados do Projecto\nCaracterísticas do projecto conjunto\nDeve indicar o Nº de Empresas previsto\nDeve confirmar a declaração\n",
        "Devem ser identificadas pelo menos 50% das empresas previstas, com um mínimo de 5 (3 identificadas)",
        "Localização do Projecto\nLinha 1 incompleta: Região - Localização do Projecto\n",
        "Linha 2: o Volume de Negócios Total não pode ser inferior ao Volume de Negócios no Exterior (Pré-Projecto)",
        "Linha 3 incompleta: Designação - " + pme, "Linha 3 incompleta: Data do Acordo de pré-adesão - " + pme,
        "Não podem existir NIF's repetidos" })
      assertTrue(m, s.contains(m));
    // Row 1 has only the repeated NIF, and that is reported for the whole table, not as a row
    // fault.
    assertFalse(s.contains("Linha 1:"));
    // IdProm_1 is the first tag and PME the last.
    assertEquals("PME", tags.lastElement());
    assertEquals("IdProm_1", tags.firstElement());

    // With carac_jur set to 199 and one job row started, the empty-list fault gives way to row 1
    // missing its 2011 value. The 2007 column is not reported.
    CBData.Promotor.getByName("carac_jur").setStringValue("199");
    Form.edit(CBData.PTrabalho, "area_d", 0, "Produção");
    Form.edit(CBData.PTrabalho, "nivel_d", 0, "Encarregados");
    s = String.join("\n", fmeFrame.validar(new Vector()));
    assertFalse(s.contains("Lista vazia"));
    assertTrue(s.contains("Linha 1 incompleta: 2011 - Postos de Trabalho do Promotor"));
    assertFalse(s.contains("incompleta: 2007"));
  }
}
