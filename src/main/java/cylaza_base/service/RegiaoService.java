/*
 * Factory that returns a new, unsaved Regiao whose id is null.
 */
package cylaza_base.service;

import cylaza_base.model.bean.Regiao;

public class RegiaoService {

	public static Regiao criarRegiao() {
		return new Regiao();
	}
}
