/*
 * One ranking row's data: avatar links, nickname, score, a darenType value and the user id.
 */
package com.software.malataedu.homeworkqa.common;

public final class RankingEntry
{
  public String avatarUrl = null;
  public String nickname = null;
  public String fullAvatarUrl = null;
  public int score = 0;
  public int darenType = 0;
  public int userId = 0;
}
