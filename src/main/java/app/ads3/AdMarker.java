package app.ads3;

public interface AdMarker {
}
