/*
 * Reads and writes rows of the command table through CommandInfoStrategy, keyed by the autoid
 * column, and counts local download rows through DownloadListInfoStrategy. The id-based methods
 * reject a negative id with CheckParamHelp.checkInt; they then return an empty list or a blank
 * dto, or do nothing, without touching the database. Every method builds its own strategy, and the
 * field is only reassigned, never relied on between calls. insertSql hands any non-empty SQL
 * string straight to the DBHelper singleton.
 */
package com.melvenia.android.model.biz;

import com.melvenia.android.model.bean.table.CommandInfoTableDto;
import com.melvenia.android.model.bean.table.DownloadListTableDto;
import com.melvenia.android.model.cache.dbImpl.CommandInfoStrategy;
import com.melvenia.android.model.cache.dbImpl.DBHelper;
import com.melvenia.android.model.cache.dbImpl.DownloadListInfoStrategy;

import java.util.ArrayList;

public class CommandBiz
{
    private CommandInfoStrategy strategy;

    public CommandBiz()
    {
        strategy = null;

        strategy = new CommandInfoStrategy();
    }

    public ArrayList<CommandInfoTableDto> getCommandInfoList(int temp1)
    {
        ArrayList<CommandInfoTableDto> list = new ArrayList<CommandInfoTableDto>();

        // A negative id leaves result at -1, so the empty list is returned without a query.
        int result = CheckParamHelp.checkInt(temp1) ? 0 : -1;

        if(result == 0)
        {
            strategy = new CommandInfoStrategy();
            // temp1 is passed to getList unchanged; the strategy decides how it filters.
            list = strategy.getList(temp1);
        }

        return list;
    }

    /**
     * @param temp1 自增id
     * @return
     */
    public CommandInfoTableDto getCommandInfoTableDtoByAutoId(int temp1)
    {
        CommandInfoTableDto dto = new CommandInfoTableDto();

        int result = CheckParamHelp.checkInt(temp1) ? 0 : -1;

        if(result == 0)
        {
            strategy = new CommandInfoStrategy();
            String[] temp  = {String.valueOf(temp1)};
            // The id fills the ? placeholder rather than being joined into the text; a negative id
            // returns the blank dto built above.
            String sql = "autoid=?";
            dto = strategy.getEntityByFilter(sql, temp);
        }

        return dto;
    }

    /**
     * @param temp1 自增id
     * @param temp2 更新锁标志
     * @return 始终为false
     */
    public boolean updateCommandInfo(int temp1, int temp2)
    {
        boolean result = false;

        result = CheckParamHelp.checkInt(temp1);

        if(result)
        {
            CommandInfoStrategy strategy = new CommandInfoStrategy();
            StringBuilder temp = new StringBuilder();

            // Status 1 only sets status, while status 0 also increments num; for example, autoid 7
            // with 0 builds "update command set status = '0', num=num+1 where autoid=7". Any other
            // temp2 leaves the builder empty, and the empty string is still passed to excute.
            if(temp2 == 1)
            {
                temp.append(" update command set status = '" + temp2 + "'");
                temp.append(" where autoid = " + temp1);
            }
            else if(temp2 == 0)
            {
                temp.append(" update command set status = '" + temp2 + "'");
                temp.append(", num=num+1");
                temp.append(" where autoid=" + temp1);
            }
            strategy.excute(temp.toString());
        }

        return false;
    }

    /**
     * @param temp1 自增id
     */
    public void deleteCommandInfo(int temp1)
    {
        int result = CheckParamHelp.checkInt(temp1) ? 0 : -1;

        if(result == 0)
        {
            CommandInfoStrategy stratey = new CommandInfoStrategy();
            String[] temp  = {String.valueOf(temp1)};
            String sql = "autoid=?";
            // Deletes every row whose autoid matches; a negative id deletes nothing.
            stratey.delete(sql, temp);
        }
    }

    /**
     * @param temp1 行为,目录
     * @param temp2 请求方式
     * @param temp3 参数,内容id
     */
    public boolean insertCommandInfo(int temp1, int temp2, String temp3)
    {
        CommandInfoTableDto dto = new CommandInfoTableDto();
        dto.setAction(temp1);
        dto.setRequestType(temp2);
        dto.setParams(temp3);

        // No parameter checks run here; the dto is inserted exactly as built.
        boolean result = new CommandInfoStrategy().insert(dto);
        return result;
    }

    //插入命令并返回新记录的自增id
    public long insertCommandInfoRuturnAutoid(int temp1, int temp2, String temp3)
    {
        CommandInfoTableDto dto = new CommandInfoTableDto();
        dto.setAction(temp1);
        dto.setRequestType(temp2);
        dto.setParams(temp3);

        long result = 0;
        // The initial 0 is always replaced by what insertReturnRowId returns.
        result = new CommandInfoStrategy().insertReturnRowId(dto);
        return result;
    }

    /**
     * 本地当前操作（下载和已下载）的数据，展现在前端
     *
     * @param temp1 展现方式（0：下载 1：已下载 2:单个下载）
     */
    public int getDataCountFromLocal(int temp1)
    {
        int count = 0;

        // Only mode 1 is counted; modes 0 and 2 and any other value return 0.
        if(1 == temp1)
        {
            DownloadListInfoStrategy strategy = new DownloadListInfoStrategy();

            // Counts rows with status above 0 by loading the whole matching list and taking its
            // size; a null list leaves the count at 0.
            String[] args = {String.valueOf(0)};
            String sql = "status>?";
            ArrayList<DownloadListTableDto> list = strategy.getListByFilter(sql, args);
            if(list != null)
            {
                count = list.size();
            }
        }
        return count;
    }

    public void insertSql(String temp1)
    {
        // Null or empty SQL is ignored; any other text is run as given.
        if(temp1 != null && !"".equals(temp1))
        {

            DBHelper helper = DBHelper.getInstance();
            helper.getWritableDatabase();
            helper.excute(temp1);
        }

    }

}//end class
