/*
 * Prints one page frame on a single sheet. print_page casts the frame to Printable and gives it to
 * a PrinterJob. print(Graphics,PageFormat,int) draws the header, three footer lines, and then the
 * frame's content pane scaled so that w pixels span the printable width. Callers set the
 * orientation, margins, texts and w before printing: start takes the frame's width, and
 * scaleToWidth overrides it. When dx_expand is positive, matching scroll panes are widened only
 * while drawing and narrowed back afterwards.
 */
package fme;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.Vector;

import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;

//----------------------------------------------
// Impressao de uma pagina numa folha: header, o conteudo da pagina a escala, footers
//----------------------------------------------
class CHPrint
{
JInternalFrame page;		// a pagina (Printable)
int orientation = PageFormat.PORTRAIT;
int dx_expand = 0;		// uma tabela mais larga que o seu scroll pane por dx_expand e impressa inteira
int w = 0;			// largura da pagina que ocupa a largura da folha
int margem_x = 0;		// canto da pagina a imprimir
int margem_y = 0;
String header = "";
String footer_medida = "";
String footer_pag = "";
String footer_promotor = "";
/**
 * Scroll panes found by expand for the current drawing.
 */
Vector alargados = new Vector();

CHPrint(JInternalFrame p)
{
	page = p;
}

void start()
{
	w = page.getWidth();
}

// PageFormat.PORTRAIT ou LANDSCAPE
void setOrientation(int o)
{
	orientation = o;
}

void scaleToWidth(int _w)
{
	w = _w;
}

//----------------------------------------------
// dialogo de impressao, depois a impressao
void print_page()
{
	PrinterJob job = PrinterJob.getPrinterJob();
	PageFormat pf = job.defaultPage();
	pf.setOrientation(orientation);
	job.setPrintable((Printable)page,pf);
	// Cancelling the dialog prints nothing.
	if(!job.printDialog()) return;
	try{
		job.print();
	}catch(PrinterException e){
		// Shows the message of the underlying cause when there is one, otherwise the
		// PrinterException's own message.
		JOptionPane.showMessageDialog(page,(e.getCause()==null ? e : e.getCause()).getMessage(),"Imprimir",JOptionPane.ERROR_MESSAGE);
	}
}

//----------------------------------------------
// uma so folha
int print(Graphics g, PageFormat pf, int pageIndex)
{
	// Only index 0 exists, so the job always prints exactly one sheet.
	if(pageIndex>0) return Printable.NO_SUCH_PAGE;
	Graphics2D g2 = (Graphics2D)g;
	g2.translate(pf.getImageableX(),pf.getImageableY());
	int pw = (int)pf.getImageableWidth();
	int ph = (int)pf.getImageableHeight();
	g2.setColor(Color.black);
	g2.setFont(fmeFrame.letra_titulo);
	g2.drawString(header,0,g2.getFontMetrics().getAscent());
	// Content starts 6 points below one line of the title font.
	int top = g2.getFontMetrics().getHeight()+6;

	g2.setFont(fmeFrame.letra_pequena);
	FontMetrics fm = g2.getFontMetrics();
	int bottom = ph-fm.getDescent();
	// The promotor footer sits one small line above the last line; medida is on the left of the
	// last line and the page text is right-aligned on it.
	g2.drawString(footer_promotor,0,bottom-fm.getHeight());
	g2.drawString(footer_medida,0,bottom);
	g2.drawString(footer_pag,pw-fm.stringWidth(footer_pag),bottom);

	// conteudo a partir de (margem_x, margem_y), com w na largura da folha
	Graphics2D gc = (Graphics2D)g2.create(0,top,pw,bottom-2*fm.getHeight()-top);
	// Example: a printable width of 540 with w 1080 gives s 0.5, which halves the page.
	double s = (double)pw/w;
	gc.scale(s,s);
	gc.translate(-margem_x,-margem_y);
	// Cleared on every call because a Printable can be asked to draw the same page more than once.
	alargados.clear();
	if(dx_expand>0) expand(page.getContentPane());
	alargar(dx_expand);
	page.getContentPane().printAll(gc);
	// Shrinking by the same dx restores the panes on screen; when the list is empty, both calls do
	// nothing.
	alargar(-dx_expand);
	gc.dispose();
	return Printable.PAGE_EXISTS;
}

// scroll panes cuja tabela e dx_expand mais larga
void expand(Container c)
{
	for(Component k : c.getComponents()){
		// The width difference must equal dx_expand exactly, and a pane that matches is not
		// searched further.
		if(k instanceof JScrollPane && ((JScrollPane)k).getViewport().getView() instanceof JTable
			&& ((JScrollPane)k).getViewport().getView().getWidth()-k.getWidth()==dx_expand) alargados.addElement(k);
		else if(k instanceof Container) expand((Container)k);
	}
}

// alargar esses scroll panes, e os paineis que os contem, por dx
void alargar(int dx)
{
	for(int i=0; i<alargados.size(); i++){
		JScrollPane sp = (JScrollPane)alargados.elementAt(i);
		sp.setSize(sp.getWidth()+dx,sp.getHeight());
		// The parent grows too, so the wider pane is not clipped by its container.
		sp.getParent().setSize(sp.getParent().getWidth()+dx,sp.getParent().getHeight());
		sp.doLayout();
	}
}
}
