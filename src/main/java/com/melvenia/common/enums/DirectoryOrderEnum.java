/*
 * Sort order for an episode directory, each constant carrying the int code that toInt returns and
 * valueOf(int) reads back.
 */
package com.melvenia.common.enums;

/**
 * 标识集目录的升序降序排序方式 命名规则：to_int
 */
public enum DirectoryOrderEnum
{
    NONE(-1),
    ASC(0),         //升序
    DESC(1),        //降序
    
    ;
    
    private DirectoryOrderEnum(int value)
    {
        this.value = value;
    }

    public int toInt()
    {
        return value;
    }

    /**
     * Reverse lookup beside the generated valueOf(String): 0 gives ASC, 1 gives DESC, and -1 or
     * any other number, such as 7, falls back to NONE.
     */
    public static DirectoryOrderEnum valueOf(int value)
    {
        DirectoryOrderEnum doe;
        switch (value)
        {
            case 0:
                doe = ASC;
                break;

            case 1:
                doe = DESC;
                break;

            case -1:
            default:
                doe = NONE;
                break;
        }

        return doe;
    }

    private int value;
}
