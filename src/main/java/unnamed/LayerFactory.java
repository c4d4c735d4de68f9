package unnamed;

public interface LayerFactory {
    Flow create(SharedFlowImpl slot);
}
