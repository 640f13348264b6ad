package cylaza.model.indicadores.manager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RelatorioUtilitario
{
	private static final Log log = LogFactory.getLog(RelatorioUtilitario.class);

    /** Imprime um relatorio em PDF **/
    public static final int ACTION_PDF = 0;

    /** Preenche o relatorio compilado (.jasper) e o exporta conforme a acao informada; acao desconhecida retorna null. */
    public static byte[] print(String reportTitle
                                         , Map<String,Object> map
                                         , int printAction
                                         , JRDataSource dataSource) throws JRException, IOException
    {
        // The report is read from the classpath by name with ".jasper" appended, so reportTitle
        // must not include the extension.
        InputStream inputStream = RelatorioUtilitario.class.getClassLoader().getResourceAsStream(reportTitle + ".jasper");
    	log.debug("Arquivo: " + reportTitle + ".jasper");

        JasperPrint print;

        try (inputStream) {
            print = JasperFillManager.fillReport(inputStream, map, dataSource);
        }

        // Only ACTION_PDF produces output; any other action fills the report and then returns
        // null.
        switch(printAction)
        {
            case ACTION_PDF:
            {
                return JasperExportManager.exportReportToPdf(print);
            }
        }
        return null;
    }
}
