/*
 * Yes/no flag of a product group, stored by name as SIM or NAO.
 */
package cylaza_base.model.bean;

public enum ProdutoPronto {
	SIM, NAO
}
