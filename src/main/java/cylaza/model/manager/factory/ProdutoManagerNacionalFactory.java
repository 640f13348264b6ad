/*
 * Looks up the ProdutoManagerNacional bean by JNDI name through ManagerFactory.createManager.
 */
package cylaza.model.manager.factory;

import cylaza.model.manager.ProdutoManagerNacional;

public class ProdutoManagerNacionalFactory extends ManagerFactory<ProdutoManagerNacional> {

	public ProdutoManagerNacionalFactory() {
		super("ProdutoManagerNacionalBean/local");
	}
}
