package cylaza_base.model.bean;

/**
 * Controle das refeicoes de uma unidade num mes de fechamento.
 */
public interface ControleRefeicoes {
}
