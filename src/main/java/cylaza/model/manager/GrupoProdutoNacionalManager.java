/*
 * Manages the product group tree: attaching a child group to a parent, removing groups and listing
 * the allowed parents.
 */
package cylaza.model.manager;

import java.util.List;

import cylaza.nacional.exception.FatherChangeGrupoProdutoException;

import cylaza_base.model.bean.GrupoProduto;
import cylaza_base.model.bean.Insumo;

public interface GrupoProdutoNacionalManager {

	/**
	 * When the change is refused, the exception's codigo, from 1 to 3, gives the reason.
	 */
	GrupoProduto addFilhoToGrupo(GrupoProduto filho, GrupoProduto pai) throws FatherChangeGrupoProdutoException;

	boolean removeGrupoProduto(GrupoProduto gp);

	List<GrupoProduto> getPossibleFathers(GrupoProduto grupoProduto);

	List<GrupoProduto> getPossibleFathers(Insumo insumo);
}
