/*
 * Returns the history manager from JNDI. The name passed here must equal that bean's
 * @LocalBinding, or createManager throws a RuntimeException.
 */
package cylaza.model.manager.factory;

import cylaza.model.manager.HistoricoExecucaoRelatorioAutomaticoManager;

public class HistoricoExecucaoRelatorioAutomaticoFactory extends ManagerFactory<HistoricoExecucaoRelatorioAutomaticoManager> {

	public HistoricoExecucaoRelatorioAutomaticoFactory() {
		super("HistoricoExecucaoRelatorioAutomaticoManagerBean/local");
	}
}
