/*
 * Renders a category dataset as a vertical line or bar chart image with JFreeChart. Both kinds get
 * an x axis titled "Mês", a legend, no tooltips and no URLs. The given subtitle is added before
 * the chart is drawn at the requested pixel size.
 */
package cylaza.nacional.relatorio.indicadores.report;

import java.awt.image.BufferedImage;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.category.DefaultCategoryDataset;

public class ChartUtils {

	public static BufferedImage makeLineChart(DefaultCategoryDataset dataset, String titulo, String subtitulo, String tituloEixoY, int largura, int altura) {
		return imagem(ChartFactory.createLineChart(titulo, "Mês", tituloEixoY, dataset, PlotOrientation.VERTICAL, true, false, false), subtitulo, largura, altura);
	}

	public static BufferedImage makeBarChart(DefaultCategoryDataset dataset, String titulo, String subtitulo, String tituloEixoY, int largura, int altura) {
		return imagem(ChartFactory.createBarChart(titulo, "Mês", tituloEixoY, dataset, PlotOrientation.VERTICAL, true, false, false), subtitulo, largura, altura);
	}

	private static BufferedImage imagem(JFreeChart grafico, String subtitulo, int largura, int altura) {
		// The subtitle has to be added before createBufferedImage, because the image is drawn from
		// the chart's state at that moment.
		grafico.addSubtitle(new TextTitle(subtitulo));
		return grafico.createBufferedImage(largura, altura);
	}
}
