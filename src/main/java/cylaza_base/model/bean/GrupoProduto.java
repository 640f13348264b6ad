/*
 * Product group contract: its id, a parent setter and a SIAFI code.
 */
package cylaza_base.model.bean;

public interface GrupoProduto {

	Integer getIdGrupoProduto();

	void setGrupoPai(GrupoProduto grupoPai);

	Siafi getSiafi();
}
