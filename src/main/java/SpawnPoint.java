/**
 * Holds a spawn position and a spawn delay that starts at zero.
 */
public final class SpawnPoint
{

    public short spawnX;
    public short spawnY;
    public short spawnDelay;

    public SpawnPoint()
    {
        spawnDelay = 0;
    }
}
