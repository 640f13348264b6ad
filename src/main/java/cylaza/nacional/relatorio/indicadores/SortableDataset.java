package cylaza.nacional.relatorio.indicadores;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import org.jfree.data.category.DefaultCategoryDataset;

/**
 * Junta os valores de cada serie por mes e os entrega com os meses em ordem de data.
 */
public class SortableDataset {

	private final Map<String, Map<String, Number>> series = new LinkedHashMap<String, Map<String, Number>>();
	private final Map<Calendar, String> meses = new TreeMap<Calendar, String>();

	/**
	 * Um valor sem mes (a media do sistema) vale em todos os meses.
	 */
	public void addValue(Number valor, String serie, Calendar mes) {
		String coluna = null;
		if (mes != null) {
			coluna = new SimpleDateFormat("MM/yyyy").format(mes.getTime());
			meses.put(mes, coluna);
		}
		series.computeIfAbsent(serie, s -> new HashMap<String, Number>()).put(coluna, valor);
	}

	public DefaultCategoryDataset sortedDataset() {
		DefaultCategoryDataset dataset = new DefaultCategoryDataset();
		for (String coluna : meses.values()) {
			for (Map.Entry<String, Map<String, Number>> serie : series.entrySet()) {
				Map<String, Number> valores = serie.getValue();
				String chave = valores.containsKey(coluna) ? coluna : null;
				if (valores.containsKey(chave)) {
					dataset.addValue(valores.get(chave), serie.getKey(), coluna);
				}
			}
		}
		return dataset;
	}
}
