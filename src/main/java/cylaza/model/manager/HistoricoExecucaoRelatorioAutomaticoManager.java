/*
 * Records, and checks, whether the automatic reports already ran for a month.
 */
package cylaza.model.manager;

public interface HistoricoExecucaoRelatorioAutomaticoManager {

	void salvar(int mesAtual, int anoAtual);

	boolean jaGerouRelatorio(int mesAtual, int anoAtual);
}
