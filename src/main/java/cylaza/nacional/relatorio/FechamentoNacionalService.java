/*
 * Looks up a single unit closing that matches a FechamentoNacionalFilter.
 */
package cylaza.nacional.relatorio;

import cylaza.nacional.model.bean.FechamentoUnidadeMilitarNacional;

public interface FechamentoNacionalService {

	FechamentoUnidadeMilitarNacional findFechamentoNacional(FechamentoNacionalFilter filter);
}
